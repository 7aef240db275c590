package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class HomeOneListToken42 extends TypeToken<ArrayList<HashMap<String, Object>>> {}
