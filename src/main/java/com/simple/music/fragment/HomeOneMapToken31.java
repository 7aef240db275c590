package com.simple.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HomeOneMapToken31 extends TypeToken<HashMap<String, Object>> {}
