/*
 * Shows a fixed screen from the activity_shock layout, with the shock title and up navigation in
 * the action bar; the static start method launches it from any Context.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.BaseActivity;

public class ShockActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shock);
        getSupportActionBar().setTitle(R.string.shock);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, ShockActivity.class);
        from.startActivity(intent);
    }
}
