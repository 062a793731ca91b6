/*
 * Second step of a Remote Config refresh. It logs the outcome of the task it receives. Then,
 * whatever that outcome, it copies each key that remoteConfig.e returns for the requested domain
 * into the map it shares with ConfigFetchCallback, together with that key's remoteConfig.f value,
 * and replies with the map.
 */
package org.lorritor.sairhythms;

import c.a.a.b.k.d_2;
import c.a.a.b.k.i;

class ConfigActivateCallback implements d_2<Boolean> {
    final ConfigFetchCallback fetchCallback;

    ConfigActivateCallback(ConfigFetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }


    @Override
    public void a(i<Boolean> task) {
        if (task.s()) {
            UtilsPlugin.logMessage("Config loaded & activated");
        } else {
            if(task.n() != null){
                UtilsPlugin.logMessage("Error activating Config: " + task.n().getMessage());
                task.n().printStackTrace();
            }
        }
        String domain = fetchCallback.call.a("domain");
        // A missing or empty domain argument falls back to "sai_rhythms".
        domain = domain != null && domain.length() != 0 ? domain : "sai_rhythms";
        String[] keys = fetchCallback.remoteConfig.e(domain).toArray(new String[0]);
        for (String key : keys) {
            Object parameterValue = fetchCallback.remoteConfig.f(key);
            fetchCallback.configMap.put(key, parameterValue);
        }
        fetchCallback.result.b(fetchCallback.configMap);
    }
}
