/*
 * Lets the player pick easy, medium or hard as 0, 1 or 2, highlighting the pick by dimming the
 * other two icons. The choice is saved to AppSettings only when OK is pressed. init inflates the
 * views, preselects the stored level through chooseLevel and wires the rows and the OK button. Row
 * clicks then update _chosenLevel until saveAndClose writes it.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivex.viergewinntmultiplayer.AppSettings;
import com.torvivex.viergewinntmultiplayer.R;
import com.torvivex.viergewinntmultiplayer.helper.MyUndeprecateds;
import com.torvivex.viergewinntmultiplayer.views.MyButton;

public class DialogLevel extends MyDialogFragment {
    private LinearLayout _llEasy, _llHard, _llMed;
    private ImageView _ivEasy, _ivHard, _ivMedium;

    // must have
    public DialogLevel() {
    }

    public DialogLevel(String title) {
        super(title);
    }

    @Override
    public void init(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.dialog_level, null);

        _llEasy = (LinearLayout) layout.findViewById(R.id.level_ll_easy);
        _llMed = (LinearLayout) layout.findViewById(R.id.level_ll_medium);
        _llHard = (LinearLayout) layout.findViewById(R.id.level_ll_hard);

        _ivEasy = (ImageView) layout.findViewById(R.id.level_iv_easy);
        _ivMedium = (ImageView) layout.findViewById(R.id.level_iv_medium);
        _ivHard = (ImageView) layout.findViewById(R.id.level_iv_hard);

        _llEasy.setOnClickListener(clickLevelListener);
        _llMed.setOnClickListener(clickLevelListener);
        _llHard.setOnClickListener(clickLevelListener);

        // set level
        chooseLevel(AppSettings.getLevel(getActivity()));



        MyButton ok = (MyButton) layout.findViewById(R.id.level_bt_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndClose();
            }
        });

        addLayout(layout, null);
    }

    /**
     * Created with the fragment, before init, and shared by all three rows. The clicked row's view
     * id selects the level.
     */
    View.OnClickListener clickLevelListener = new View.OnClickListener() {        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.level_ll_easy:
                    chooseLevel(0);
                    break;
                case R.id.level_ll_medium:
                    chooseLevel(1);
                    break;
                case R.id.level_ll_hard:
                    chooseLevel(2);
                    break;
            }
        }
    };

    /**
     * -1 means nothing has been chosen yet. After init it holds the stored level even if no row is
     * clicked.
     */
    private int _chosenLevel = -1;

    private void chooseLevel(int level) {
        // The views exist only after init, so calls before that change nothing, not even
        // _chosenLevel.
        if (_llEasy == null || _llHard == null || _llMed == null) return;
        _chosenLevel = level;
        // A level outside 0 to 2 is still recorded but leaves every icon's alpha unchanged.
        switch (level) {
            case 0:
                // The chosen icon is shown at full opacity and the others at 0.4.
                MyUndeprecateds.setAlpha(_ivEasy, 1f);
                MyUndeprecateds.setAlpha(_ivMedium, .4f);
                MyUndeprecateds.setAlpha(_ivHard, .4f);
                break;
            case 1:
                MyUndeprecateds.setAlpha(_ivEasy, .4f);
                MyUndeprecateds.setAlpha(_ivMedium, 1f);
                MyUndeprecateds.setAlpha(_ivHard, .4f);
                break;
            case 2:
                MyUndeprecateds.setAlpha(_ivEasy, .4f);
                MyUndeprecateds.setAlpha(_ivMedium, .4f);
                MyUndeprecateds.setAlpha(_ivHard, 1f);
                break;
        }
    }

    private void saveAndClose() {
        // Closing always happens, and saving is skipped only while no level was ever chosen.
        if (_chosenLevel != -1) {
            AppSettings.setLevel(getActivity(), _chosenLevel);
        }
        close();
    }
}
