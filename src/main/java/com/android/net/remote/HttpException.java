/*
 * Unchecked exception that carries a server result code alongside the message kept by
 * RuntimeException.
 */
package com.android.net.remote;

/**
 * 服务端返回的业务错误：携带返回码和提示信息
 */
public class HttpException extends RuntimeException {
    private String code;

    public HttpException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
