package com.selrefen.webtoon.activity;

/**
 * An older screen that others start with a slide: callers cast their context to it to start a
 * screen and to set the transition ({@code overridePendingTransition}).
 */
public class TransitionActivity extends RootActivity {
}
