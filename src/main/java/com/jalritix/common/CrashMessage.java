package com.jalritix.common;

import com.jalritix.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * app崩溃错误日志捕获收集
 */

public class CrashMessage implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Set as the process-wide default handler in BaseApplication; it logs the stack trace and then
     * hands the exception to the previous default handler, or ends the process if there is none.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogUtils.i("程序挂掉了");
        String errorlog = null;
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            //捕获错误信息
            e.printStackTrace(ps);
            byte[] data = baos.toByteArray();
            errorlog = new String(data);

        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (ps != null) ps.close();
                if (baos != null) baos.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // If capturing the trace failed, errorlog is still null and the text "null" is logged.
        LogUtils.i("错误信息::" + "\n" + errorlog);

        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


}
