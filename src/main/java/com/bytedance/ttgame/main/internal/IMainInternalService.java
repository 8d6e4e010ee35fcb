package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;

import org.json.JSONObject;

/**
 * The SDK core's own services, found through ModuleManager.
 */
public interface IMainInternalService {
    Context getAppContext();

    void isEmulator(ICallback<EmulatorResult> callback);

    SdkConfig getSdkConfig();

    String getApplogSession();

    void sendLog(String event, JSONObject eventParams);

    void monitorCommonLog(String event, JSONObject params);

    String getCurrentLanguage();

    Context changeContextLocale(Context context);

    /** In the order of android.util.Log's priorities, from VERBOSE. */
    enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }
}
