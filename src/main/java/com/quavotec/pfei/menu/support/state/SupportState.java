/*
 * Holds one step of the support flow: the SupportView being shown plus an optional question,
 * answer and tri-state success flag, all filled through the constructors.
 */
package com.quavotec.pfei.menu.support.state;

public class SupportState {
	SupportView view;
	String question;
	String answer;
	Boolean success;

	public SupportState(SupportView view) {
		this(view, null, null, null);
	}

	/**
	 * Moves to another view and keeps the question and answer, but sets success back to null so an
	 * earlier result is not carried along.
	 */
	public SupportState(SupportState state, SupportView view) {
		this(view, state.getQuestion(), state.getAnswer(), null);
	}

	public SupportState(SupportView view, Boolean success) {
		this(view, null, null, success);
	}

	public SupportState(SupportView view, String question, String answer, Boolean success) {
		this.view = view;
		this.question = question;
		this.answer = answer;
		this.success = success;
	}

	public SupportView getView() {
		return view;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public Boolean isSuccess() {
		return success;
	}
}
