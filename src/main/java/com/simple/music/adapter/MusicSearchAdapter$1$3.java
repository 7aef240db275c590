package com.simple.music.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicSearchAdapter$1$3 extends TypeToken<HashMap<String, Object>> {
}
