package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HomeOneMapToken21 extends TypeToken<HashMap<String, Object>> {}
