package com.jalritix.common;

import com.jalritix.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * app崩溃错误日志捕获收集
 */

public class CrashMessage implements Thread.UncaughtExceptionHandler {
    /**
     * Set as the process-wide default handler in BaseApplication; it only logs the stack trace and
     * never rethrows or hands the exception to another handler.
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

    }


}
