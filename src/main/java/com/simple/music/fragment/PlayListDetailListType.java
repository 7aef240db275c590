package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PlayListDetailListType extends TypeToken<ArrayList<HashMap<String, Object>>> {

}
