package com.simple.music.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SearchDetailMapToken extends TypeToken<HashMap<String, Object>> {
}
