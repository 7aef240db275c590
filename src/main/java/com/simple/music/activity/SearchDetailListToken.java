package com.simple.music.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SearchDetailListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
