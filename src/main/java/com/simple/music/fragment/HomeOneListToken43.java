package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class HomeOneListToken43 extends TypeToken<ArrayList<HashMap<String, Object>>> {}
