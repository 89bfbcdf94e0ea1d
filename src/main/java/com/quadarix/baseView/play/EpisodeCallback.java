package com.quadarix.baseView.play;

/** OK on an episode of the picker. */
public interface EpisodeCallback {
	void onEpisodeSelected(int index);
}
