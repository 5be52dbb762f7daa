/*
 * Holds a controller's answer as success, message and data, with plain getters and setters. The
 * constructors chain, so each one sets only the field it adds.
 */
package net.weldetra.util.mvc;

/**
 * 控制器的统一返回：success、message、data，由 CustomJackson 写成 JSON 交给页面
 */
public class Response {

	private boolean success;
	private String message;
	private Object data;

	public Response() {
	}

	/**
	 * message and data stay null.
	 */
	public Response(boolean success) {
		this.success = success;
	}

	/**
	 * 成功并带数据
	 */
	public Response(Object data) {
		// A call with a single String argument resolves to this constructor, making the string
		// data with success true, not a message.
		this(true);
		this.data = data;
	}

	public Response(String message, boolean success) {
		this(success);
		this.message = message;
	}

	public Response(String message, Object data, boolean success) {
		this(message, success);
		this.data = data;
	}

	/**
	 * Bean-style JSON mappers read this getter as a success property even without the is prefix.
	 */
	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
