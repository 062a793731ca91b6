/*
 * Holds the state of one Remote Config refresh started by UtilsPlugin.refreshRemoteConfig: the
 * Remote Config instance, the channel call, the map to fill and the reply handle. When its task
 * ends with s() false, the error from n() is written through appendLog. Either way it then calls
 * remoteConfig.a() and chains ConfigActivateCallback, which reads these fields and sends the only
 * reply.
 */
package org.lorritor.sairhythms;

import c.a.a.b.k.d_2;

import com.google.firebase.remoteconfig.i;

import d.a.c.a.j;

import java.util.HashMap;

class ConfigFetchCallback implements d_2<Void> {
    final i remoteConfig;
    final d.a.c.a.i call;
    final HashMap configMap;
    final UtilsPlugin plugin;
    final j.d_2 result;

    ConfigFetchCallback(UtilsPlugin plugin, i remoteConfig, d.a.c.a.i call, HashMap configMap, j.d_2 result) {
        this.plugin = plugin;
        this.remoteConfig = remoteConfig;
        this.call = call;
        this.configMap = configMap;
        this.result = result;
    }

    @Override
    public void a(c.a.a.b.k.i<Void> task) {
        if (!task.s()) {
            try {
                if (task.n() != null) {
                    UtilsPlugin.appendLog("Error fetching config:");
                    UtilsPlugin.appendLog(task.n().getMessage());
                    task.n().printStackTrace();
                }
            } catch (Exception e) {
                UtilsPlugin.appendLog(e.getMessage());
                e.printStackTrace();
            }
        }

        remoteConfig.a().c(new ConfigActivateCallback(this));
    }
}
