package com.quadarix.baseView.play;

/** Buttons of the exit screen. */
public interface DetailExitListener {
	void onExit();

	void onNext();

	void onPraise();

	void onTread();
}
