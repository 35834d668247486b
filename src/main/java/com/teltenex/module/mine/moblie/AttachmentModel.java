package com.teltenex.module.mine.moblie;

/**
 * 上传图片后服务器返回的附件 id
 */
public class AttachmentModel {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
