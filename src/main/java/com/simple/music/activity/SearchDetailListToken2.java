package com.simple.music.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SearchDetailListToken2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
