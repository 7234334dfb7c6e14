/*
 * Hosts the program search screen: a static launcher packs a StreamFlow into the Intent, and
 * onCreate sets the title and places a SearchProgramFragment in R.id.frame_container.
 */
package io.github.talvezo.tv2.mobile.features.search.program.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamActivity;

public class SearchProgramActivity extends StreamActivity {

    /**
     * Stores the flow under the literal key "KEY_STREAM_FLOW", so whatever reads it back must use
     * that same string.
     */
    public static void startActivity(Context context, StreamFlow streamFlow) {
        Intent intent = new Intent(context, SearchProgramActivity.class);
        intent.putExtra("KEY_STREAM_FLOW", streamFlow);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_search);

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new SearchProgramFragment()).commit();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }
}
