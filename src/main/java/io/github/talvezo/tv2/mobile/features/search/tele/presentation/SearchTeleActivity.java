/*
 * Launches the tele search screen with a plain intent that carries no extras, inflating the same
 * search layout as OverlaySearchActivity but without its overlay flag.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.presentation;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity;

public class SearchTeleActivity extends BaseTeleActivity
{

    public static void startActivity(@NonNull Context context)
    {
        Intent starter = new Intent(Preconditions.checkNotNull(context), SearchTeleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId()
    {
        // Both search screens inflate this layout, so they differ in the launch intent's extra.
        return R.layout.activity_tele_search;
    }
}
