package com.simple.music.activity;

import callback.ActionCallback;

/**
 * Empty implementation of the action callback.
 */
public final class MediaActionCallback implements ActionCallback {
}
