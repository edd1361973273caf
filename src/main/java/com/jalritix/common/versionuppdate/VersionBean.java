/*
 * Result of a version check: isUpdate tells whether a newer version exists, and paseUpdate copies
 * its name, notes and URL into an UpdateMessage for the dialog.
 */
package com.jalritix.common.versionuppdate;

/**
 * 版本检查的结果：isUpdate表示有新版本
 */
public class VersionBean {
    private boolean isUpdate;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public boolean isUpdate() {
        return isUpdate;
    }

    /** 新版本的提示信息 */
    public UpdateMessage paseUpdate() {
        return new UpdateMessage(versionName, updateContent, downloadUrl);
    }
}
