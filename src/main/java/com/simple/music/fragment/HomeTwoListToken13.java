package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class HomeTwoListToken13 extends TypeToken<ArrayList<HashMap<String, Object>>> {}
