package com.simple.music.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SearchDetailMapToken2 extends TypeToken<HashMap<String, Object>> {
}
