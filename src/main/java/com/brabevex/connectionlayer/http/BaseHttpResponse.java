/*
 * Generic envelope for a parsed backend reply: the payload in data, an optional extra payload in
 * more, and a Head carrying status, message and tokens. The is* checks all compare Head.status
 * against the ResponseStatus codes and return false when head is null. Callers may attach an
 * Exception, which is transient and so left out of Java serialization.
 */
package com.brabevex.connectionlayer.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseHttpResponse<D, M> implements Serializable {
	private D data;
	private transient Exception exception;
	private Head head;
	private M more;

	public D getData() {
		return data;
	}

	public Exception getException() {
		return exception;
	}

	public Head getHead() {
		return head;
	}

	public M getMore() {
		return more;
	}

	public boolean isDoneData() {
		// Uses >= so DONE_MORE (2) counts too: status 2 gives true here and from isSuccess, but
		// false from isDoneNoBody.
		return getHead() != null && getHead().getStatus() >= ResponseStatus.DONE_DATA;
	}

	public boolean isDoneNoBody() {
		return getHead() != null && getHead().getStatus() == ResponseStatus.DONE_NO_DATA;
	}

	public boolean isNotAllowedNW() {
		return getHead() != null && getHead().getStatus() == ResponseStatus.NW_NOT_ALLOWED;
	}

	public boolean isSuccess() {
		// Any status of 0 or above succeeds; FAIL (-1) and NW_NOT_ALLOWED (-2) do not.
		return getHead() != null && getHead().getStatus() >= ResponseStatus.DONE_NO_DATA;
	}

	public void setData(D data) {
		this.data = data;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	public void setMore(M more) {
		this.more = more;
	}

	public static class Head implements Serializable {
		private boolean cached;
		/**
		 * Read from the JSON key "msg"; defaults to an empty string rather than null.
		 */
		@SerializedName("msg")
		private String message = "";
		private boolean print;
		private int status;
		@SerializedName("submissiontoken")
		private String submissionToken;
		private String token;

		public String getMessage() {
			return message;
		}

		public int getStatus() {
			return status;
		}

		public String getSubmissionToken() {
			return submissionToken;
		}

		public String getToken() {
			return token;
		}

		public boolean isCached() {
			return cached;
		}

		public boolean isPrint() {
			return print;
		}

		public void setCached(boolean cached) {
			this.cached = cached;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setPrint(boolean print) {
			this.print = print;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSubmissionToken(String submissionToken) {
			this.submissionToken = submissionToken;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}

	/**
	 * Plain int codes ordered so that a non-negative status means success and codes above zero
	 * mean data was returned.
	 */
	public static class ResponseStatus {
		public static final int DONE_DATA = 1;
		public static final int DONE_MORE = 2;
		public static final int DONE_NO_DATA = 0;
        public static final int FAIL = -1;
        public static final int NW_NOT_ALLOWED = -2;
    }
}
