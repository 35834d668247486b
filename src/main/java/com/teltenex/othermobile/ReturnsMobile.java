package com.teltenex.othermobile;

/**
 * 服务器统一返回：{"success":bool,"message":"...","object":...}，object 由调用方再转成具体模型
 */
public class ReturnsMobile {

    private boolean success;
    private String message;
    private Object object;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
