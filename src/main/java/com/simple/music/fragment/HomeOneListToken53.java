package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class HomeOneListToken53 extends TypeToken<ArrayList<HashMap<String, Object>>> {}
