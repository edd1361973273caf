package com.jalritix.common.versionuppdate;

/**
 * 版本检查的结果：update表示有新版本
 */
public class VersionBean {
    private boolean update;
    private String version;
    private String content;
    private String downloadUrl;

    public boolean isUpdate() {
        return update;
    }

    /** 新版本的提示信息 */
    public UpdateMessage paseUpdate() {
        return new UpdateMessage(version, content, downloadUrl);
    }
}
