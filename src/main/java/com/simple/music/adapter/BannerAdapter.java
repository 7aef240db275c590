package com.simple.music.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.manager.u641ufecdufea5ufed9_2;
import com.bumptech.glide.u633u64au642ufec9_2;
import com.bumptech.glide.ufea9u630u62dufebd;
import com.bumptech.glide.ufeafufeb5u62aufedd;
import com.google.android.material.card.MaterialCardView;
import com.simple.music.R;
import com.simple.music.activity.PlayListDetailActivity;
import com.simple.music.utils.BannerItem;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import factory.CrossFadeFactory;
import transition.CrossFadeOptions;
import util.ThreadUtils;

public class BannerAdapter extends BaseBannerAdapter<BannerItem>{

    private static void openItem(BannerItem item, View view) {
        if (String.valueOf(item.title).contains(stringDecrypt("", 45))) {
            Intent intent = new Intent(view.getContext(), PlayListDetailActivity.class);
            intent.putExtra(stringDecrypt("", 45), item.message);
            intent.putExtra(stringDecrypt("", 45), item.tag);
            intent.putExtra(stringDecrypt("", 45), item.url);
            view.getContext().startActivity(intent);
        }
        if (String.valueOf(item.title).contains(stringDecrypt("", 45))) {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 45));
            intent.setData(Uri.parse(item.message));
            view.getContext().startActivity(intent);
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from keyBase
    public static String stringDecrypt(String input, int keyBase) {
        try {
            int length = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] encrypted = new byte[length];

            for (int i = 0; i < length; i++) {
                encrypted[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
            }

            byte key = (byte) (keyBase ^ 59);
            encrypted[0] ^= 2;
            for (int j = 1; j < encrypted.length; j++) {
                encrypted[j] ^= encrypted[j - 1] ^ key;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void bindData(BaseViewHolder<BannerItem> holder, BannerItem datal, int position, int pageSize) {
        MaterialCardView cv = holder.findViewById(R.id.cv);
        AppCompatImageView iv = holder.findViewById(R.id.iv);
        AppCompatTextView tv = holder.findViewById(R.id.tv);
        u641ufecdufea5ufed9_2 retriever = ufeafufeb5u62aufedd.ﺯﺵتﻝ(iv.getContext());
        ufea9u630u62dufebd requestManager;
        // Resolves the request manager from the fragment or activity hosting the image view
        if (!ThreadUtils.isOnBackgroundThread()) {
            if (iv.getContext() == null) {
                throw new NullPointerException("");
            }
            Activity activity = u641ufecdufea5ufed9_2.ﻝبـق(iv.getContext());
            if (activity != null) {
                boolean isFragmentActivity = activity instanceof FragmentActivity;
                Fragment fragment = null;
                android.app.Fragment platformFragment = null;
                if (isFragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    ArrayMap map = retriever.ﺙلﺩج;
                    map.clear();
                    u641ufecdufea5ufed9_2.بﺙذن(map, fragmentActivity.getSupportFragmentManager().getFragments());
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    for (View current = iv; !current.equals(content); current = (View) current.getParent()) {
                        fragment = (Fragment) map.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    map.clear();
                    requestManager = fragment != null ? retriever.فمضﺝ(fragment)
                            : retriever.ﻭﻍﺫﻉ(fragmentActivity);
                } else {
                    ArrayMap map = retriever.ﻝجﻭق;
                    map.clear();
                    retriever.ﺯﺵتﻝ(activity.getFragmentManager(), map);
                    View content = activity.findViewById(android.R.id.content);
                    for (View current = iv; !current.equals(content); current = (View) current.getParent()) {
                        platformFragment = (android.app.Fragment) map.get(current);
                        if (platformFragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    map.clear();
                    requestManager = platformFragment == null ? retriever.ثيغه(activity)
                            : retriever.ﺙلﺩج(platformFragment);
                }
            } else {
                requestManager = retriever.ﻝجﻭق(iv.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.ﻝجﻭق(iv.getContext().getApplicationContext());
        }
        ((u633u64au642ufec9_2) requestManager.ﺝمحﺯ(datal.tag).ﻭﻍﺫﻉ(Integer.MIN_VALUE, Integer.MIN_VALUE)).ﺵكـﻅ(CrossFadeOptions.with(new CrossFadeFactory(300, true))).ﺯظﺕح(iv);
        tv.setText(datal.url);
        cv.setOnClickListener(new androidx.navigation.ufeafufeb5u62aufedd(13, datal));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    public static void handleItemClick(BannerItem item, View view) {
        openItem(item, view);
    }
}
