package com.facebook.share.model;

import java.util.List;

/**
 * Stands in for the Facebook SDK's GameRequestContent: what a GameRequestDialog sends.
 */
public final class GameRequestContent {
	/**
	 * Only APP_NON_USERS here; the SDK's Filters also has APP_USERS.
	 */
	public enum Filters {
		APP_NON_USERS
	}

	private final String message;
	private final String title;
	private final List<String> recipients;
	private final Filters filters;

	private GameRequestContent(Builder builder) {
		message = builder.message;
		title = builder.title;
		recipients = builder.recipients;
		filters = builder.filters;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getRecipients() {
		return recipients;
	}

	public Filters getFilters() {
		return filters;
	}

	/**
	 * Lacks the SDK builder's data, action type, object id and suggestions setters.
	 */
	public static class Builder {
		private String message = null;
		private String title = null;
		private List<String> recipients = null;
		private Filters filters = null;

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setRecipients(List<String> recipients) {
			this.recipients = recipients;
			return this;
		}

		public Builder setFilters(Filters filters) {
			this.filters = filters;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
