package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListInfoMapType extends TypeToken<HashMap<String, Object>> {
}
