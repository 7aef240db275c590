package com.simple.music.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListAllActivity$1$1 extends TypeToken<HashMap<String, Object>> {
        PlayListAllActivity$1$1() {
        }
    }
