package v1;

import android.content.Context;
import android.os.Bundle;

import g1.h_2;

import java.util.List;

import t1.l_2;

/**
 * Holds the context, story list, extras and size passed at construction; no field is reassigned
 * afterwards.
 */
public class a_2 {
    private final Context a;
    private final List b;
    private final Bundle c;
    private final h_2 d;
    public a_2(Context context, List<l_2> stories, Bundle extras, h_2 adSize) {
        this.a = context;
        this.b = stories;
        this.c = extras;
        this.d = adSize;
    }
}
