/*
 * Lets the user walk external storage from its root, list folders and audio files, tick songs, and
 * pass the ticked paths to the multi-track player. showDirectory rebuilds each listing: it fills
 * the static currentPaths, copies it into fileNames and a matching checkedFiles array, and
 * installs a new FileListAdapter over the same list, so one row position indexes all three. Row
 * clicks come back through onItemClicked to open folders, and checkbox changes update checkedFiles
 * and checkedStates, which drive the selection bar and the select-all box. onDoneClick reads
 * checkedFiles to build selectedPaths, while the Done, Clear and Exit handlers also clear the
 * FLASH and anim_pref preferences.
 */
package com.example.newuser.multiplelight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.OnItemClickListener;

public class Browse_Activity extends AppCompatActivity implements OnItemClickListener {

    public static File rootDir;
    public static File currentDir;
    /**
     * Paths of the current listing in listFiles order. It is static and the adapter holds this
     * same list object, so the clear and refill in showDirectory change the adapter's data as
     * well.
     */
    public static ArrayList currentPaths = new ArrayList();
    public static ArrayList subPaths = new ArrayList();
    /**
     * Created fresh in onCreate and filled by onDoneClick with the ticked paths before they are
     * sent as the music_list extra.
     */
    public static ArrayList selectedPaths;
    public static CameraManager cameraManager;
    public RecyclerView recyclerView;
    /**
     * 1 while the listing is rootDir and 0 below it; onBackPressed finishes at 1 and climbs to the
     * parent folder at 0.
     */
    public static int atRoot = 0;
    public static int unusedCounter = 0;
    public static boolean hasFlash;
    public static boolean torchOn = false;
    public SharedPreferences flashPrefs;
    public SharedPreferences.Editor flashEditor;
    public SharedPreferences selectPrefs;
    public SharedPreferences.Editor selectEditor;
    public SharedPreferences animPrefs;
    public SharedPreferences.Editor animEditor;
    Button resetButton;
    Button clearButton;
    Button doneButton;
    Button exitButton;
    LinearLayout selectionBar;
    TextView pathLabel;
    ListView listView;
    CheckBox selectAllBox;
    LinearLayout selectionPanel;
    FileListAdapter adapter;
    String torchCameraId = null;
    Camera camera = null;
    int fileCount = 0;
    String lastSelected;
    /**
     * Tick state keyed by row position. onCheckChanged stores true for a ticked row and deletes
     * the key when it is unticked, and SparseBooleanArray.get returns false for a missing key, so
     * absent positions read as unticked.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * fileNames and checkedFiles run parallel to currentPaths and are rebuilt with it in
     * showDirectory; checkedFiles[i] is the tick state of row i and is what onDoneClick reads.
     */
    private String[] fileNames;
    private boolean[] checkedFiles;

    /**
     * Counts entries whose value is true rather than the number of keys, because the clearing
     * methods store false values instead of removing keys.
     */
    private int countChecked() {
        int count = 0;

        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.valueAt(i)) {
                count++;
            }
        }

        return count;
    }

    /**
     * showDirectory runs first and builds new all-false arrays and a new adapter; the clear and
     * notify then act on that new state, and unticking select-all stops getView from forcing song
     * rows back on.
     */
    private void onResetClick(View v) {
        showDirectory(rootDir);
        clearCheckState();
        adapter.notifyDataSetChanged();
        selectAllBox.setChecked(false);
    }

    /**
     * After clearing the animation and flash preferences it leaves through onBackPressed, so below
     * the root it climbs one folder instead of closing.
     */
    private void onClearClick(View v) {
        animPrefs = getSharedPreferences("anim_pref", MODE_PRIVATE);
        animEditor = animPrefs.edit();
        animEditor.clear().apply();
        flashEditor.clear().apply();
        onBackPressed();
    }

    /**
     * Builds the play list from checkedFiles, adding each ticked position's path to selectedPaths
     * in listing order. With nothing ticked the user goes to Main4Activity; otherwise any playing
     * player is released and Multiplay_Music_Activity receives the list, with its size saved under
     * p. Both branches call finish, which only schedules closing, so the select_song reset at the
     * end still runs.
     */
    private void onDoneClick(View v) {
        SharedPreferences pref = getSharedPreferences("path", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // path is set to -1 on every Done press, before either branch is chosen.
        editor.putInt("path", -1).apply();

        if (hasFlash) {
            turnOffTorch();
        }

        animPrefs = getSharedPreferences("anim_pref", MODE_PRIVATE);
        animEditor = animPrefs.edit();
        animEditor.clear().apply();
        flashEditor.clear().apply();

        int len = checkedFiles.length;

        // Example: with checkedFiles {false, true, true}, lastSelected ends as fileNames[2], the
        // last ticked path.
        for (int j = 0; j < len; j++) {
            if (checkedFiles[j]) {
                lastSelected = fileNames[j];
            }
        }

        for (int p = 0; p < len; p++) {
            if (checkedFiles[p]) {
                selectedPaths.add(fileNames[p]);
            }
        }

        Log.d("path1", "all select path" + selectedPaths.size() + "\n" + selectedPaths);

        // An empty selection, including a folder with no songs, takes this branch.
        if (selectedPaths.size() == 0) {
            Log.d("path1", "ok button" + selectedPaths);
            Log.d("path1", "ok button size" + selectedPaths.size());
            Intent intent = new Intent(this, Main4Activity.class);
            startActivity(intent);

            if (hasFlash) {
                turnOffTorch();
            }

            finish();
        } else {
            // Stop any music still playing before opening the multi-track player
            try {
                // A player is released and set to null only while it is playing; a paused or
                // stopped player is left as it is.
                if (Main4Activity.mediaPlayer != null) {
                    if (Main4Activity.mediaPlayer.isPlaying()) {
                        Main4Activity.mediaPlayer.pause();
                        Main4Activity.mediaPlayer.stop();
                        Main4Activity.mediaPlayer.reset();
                        Main4Activity.mediaPlayer.release();
                        Main4Activity.mediaPlayer = null;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (Multiplay_Music_Activity.mediaPlayer != null) {
                    if (Multiplay_Music_Activity.mediaPlayer.isPlaying()) {
                        Multiplay_Music_Activity.mediaPlayer.pause();
                        Multiplay_Music_Activity.mediaPlayer.stop();
                        Multiplay_Music_Activity.mediaPlayer.reset();
                        Multiplay_Music_Activity.mediaPlayer.release();
                        Multiplay_Music_Activity.mediaPlayer = null;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Log.d("path1", "ok button" + selectedPaths);
            Log.d("path1", "ok button size" + selectedPaths.size());
            Intent intent = new Intent(this, Multiplay_Music_Activity.class);
            intent.putStringArrayListExtra("music_list", selectedPaths);
            // The extra and the p preference both come from selectedPaths, so p equals the number
            // of paths sent.
            SharedPreferences.Editor editor1 = getSharedPreferences("p", MODE_PRIVATE).edit();
            editor1.putInt("p", selectedPaths.size()).apply();
            startActivity(intent);
            finish();
        }

        selectEditor.putInt("select_song", 0).apply();
    }

    /**
     * The torch is turned off and the activity finished only when Main4Activity.browseMode is 1 or
     * 2; with any other value the preferences are still cleared but the screen stays open.
     */
    private void onExitClick(View v) {
        flashEditor.clear().apply();
        animPrefs = getSharedPreferences("anim_pref", MODE_PRIVATE);
        animEditor = animPrefs.edit();
        animEditor.clear().apply();

        if (Main4Activity.browseMode == 1) {

            if (hasFlash) {
                turnOffTorch();
            }

            finish();
        } else if (Main4Activity.browseMode == 2) {

            if (hasFlash) {
                turnOffTorch();
            }

            finish();
        }
    }

    /**
     * Copies the select-all state into checkedStates and checkedFiles for each song row. The
     * adapter count and fileNames both come from currentPaths, so the indices line up.
     */
    private void onSelectAllClick(View v) {
        int count = listView.getAdapter().getCount();

        for (int i = 0; i < count; i++) {
            // Only songs can be ticked, so select-all leaves folder rows unmarked
            if (!new File(fileNames[i]).isDirectory()) {
                checkedStates.put(i, selectAllBox.isChecked());
                checkedFiles[i] = selectAllBox.isChecked();
            }
        }

        // Unticking the box hides the bar, since every song row was just unticked.
        if (selectAllBox.isChecked()) {
            selectionBar.setVisibility(View.VISIBLE);
        } else {
            selectionBar.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets every entry of checkedFiles to false and stores false at keys 0 to size-1 of
     * checkedStates; before any arrays exist it only logs.
     */
    private void clearCheckState() {
        Log.d("Debug", "Resetting checkboxes to unchecked state");

        if (checkedFiles != null) {
            Arrays.fill(checkedFiles, false);

            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.put(i, false);
            }
        } else {
            Log.d("Debug", "thumbnailsselection is null");
        }
    }

    /**
     * Same steps as clearCheckState; the adapter calls this one before opening a folder.
     */
    private void resetCheckState() {
        Log.d("Debug", "Resetting checkboxes to unchecked state");

        if (checkedFiles != null) {
            Arrays.fill(checkedFiles, false);

            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.put(i, false);
            }
        } else {
            Log.d("Debug", "thumbnailsselection is null");
        }
    }

    /**
     * Turns torch mode off on the first id from getCameraIdList and sets torchOn to false. Nothing
     * happens while cameraManager is null, and any exception, such as a camera access error or an
     * empty id list, is printed and swallowed, leaving torchOn as it was.
     */
    private void turnOffTorch() {
        try {

            if (cameraManager != null) {
                torchCameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(torchCameraId, false);
                torchOn = false;
                Log.d("flashs", "if off try");
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the folder's path, lists it into currentPaths, rebuilds fileNames and checkedFiles at
     * the new size, then installs a fresh adapter. Both branches enable the clear button; only
     * atRoot differs. When listFiles returns null, as for an unreadable folder, currentPaths stays
     * empty while the arrays and the panels keep their previous state; an empty folder likewise
     * leaves the arrays unchanged.
     */
    void showDirectory(File dir) {
        if (dir.equals(rootDir)) {
            clearButton.setEnabled(true);
            atRoot = 1;
        } else {
            clearButton.setEnabled(true);
            atRoot = 0;
        }

        currentDir = dir;
        pathLabel.setText(dir.getPath());
        File[] files = dir.listFiles();
        currentPaths.clear();
        subPaths.clear();

        if (files != null) {
            int i = 0;
            selectionPanel.setVisibility(View.GONE);
            selectAllBox.setVisibility(View.GONE);
            selectionBar.setVisibility(View.GONE);

            for (int len = files.length; i < len; i++) {
                File f = files[i];

                // Only folders and names ending in one of these suffixes are listed. The match is
                // case-sensitive with both .MP3 and .mp3 accepted, so song.WAV or song.Mp3 is left
                // out.
                if (f.isDirectory() || f.getName().endsWith(".MP3") || f.getName().endsWith(".mp3") || f.getName().endsWith(".wav")
                        || f.getName().endsWith(".ogg") || f.getName().endsWith(".aac") || f.getName().endsWith(".m4a")) {
                    currentPaths.add(f.getPath());
                    Log.e("Pat", f.getName());
                }

                // The panels start hidden above and any file shows them, wherever it is listed.
                if (f.isFile() || f.getName().endsWith(".MP3") || f.getName().endsWith(".mp3") || f.getName().endsWith(".wav")
                        || f.getName().endsWith(".ogg") || f.getName().endsWith(".aac") || f.getName().endsWith(".m4a")) {
                    selectionPanel.setVisibility(View.VISIBLE);
                    selectAllBox.setVisibility(View.VISIBLE);
                }

                // The arrays are rebuilt on each pass of the loop, so after the last file they
                // match the final currentPaths; three listed entries give fileNames of length 3
                // and checkedFiles of three false values.
                fileCount = currentPaths.size();
                fileNames = new String[fileCount];
                checkedFiles = new boolean[fileCount];
                Log.d("abc", "count" + fileCount);

                for (int j = 0; j < fileCount; j++) {
                    fileNames[j] = (String) currentPaths.get(j);
                    Log.d("abc", fileNames[j]);
                }
            }
        }

        // A new adapter per folder, bound to the same static currentPaths list.
        adapter = new FileListAdapter(this, currentPaths, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(int position) {
        // position indexes currentPaths, the adapter's list. Folders open through showDirectory,
        // audio files only log, and other names do nothing; ticking goes through the checkbox
        // instead.
        File f = new File((String) currentPaths.get(position));

        if (f.isDirectory()) {
            showDirectory(f);
        } else if (f.getName().endsWith(".MP3") || f.getName().endsWith(".mp3") || f.getName().endsWith(".wav")
                || f.getName().endsWith(".ogg") || f.getName().endsWith(".aac") || f.getName().endsWith(".m4a")) {
            Log.d("song", "mp3");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so at the root the activity finishes only when
        // browseMode is 1 or 2 and otherwise stays open.
        if (atRoot == 1) {
            if (hasFlash) {
                turnOffTorch();
            }

            if (Main4Activity.browseMode == 1) {
                finish();
            } else if (Main4Activity.browseMode == 2) {
                finish();
            }
        } else {
            if (hasFlash) {
                turnOffTorch();
            }

            // The parent listing is shown, then stored ticks are cleared and select-all unticked
            // so positions from the child folder do not carry over.
            showDirectory(currentDir.getParentFile());
            Log.d("Debug", "Navigating to parent folder");
            clearCheckState();
            adapter.notifyDataSetChanged();
            selectAllBox.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        selectedPaths = new ArrayList();
        // Views are looked up before showDirectory, which writes to the label, panels, bar, list
        // and clear button; flashEditor is also set before the button listeners that use it are
        // attached.
        pathLabel = (TextView) findViewById(R.id.pathlabel);
        resetButton = (Button) findViewById(R.id.reset);
        clearButton = (Button) findViewById(R.id.clear);
        doneButton = (Button) findViewById(R.id.done);
        selectionBar = (LinearLayout) findViewById(R.id.selection_bar);
        exitButton = (Button) findViewById(R.id.exit);
        listView = (ListView) findViewById(R.id.list);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selectAllBox = (CheckBox) findViewById(R.id.selectAllBox);
        selectionPanel = (LinearLayout) findViewById(R.id.selection_panel);
        selectionPanel.setVisibility(View.GONE);
        selectAllBox.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // hasFlash gates every turnOffTorch call in this class.
        hasFlash = getApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        selectPrefs = getSharedPreferences("select", MODE_PRIVATE);
        selectEditor = selectPrefs.edit();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The browse root is the external storage directory; atRoot and back handling compare
        // against it.
        rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        currentDir = rootDir;
        flashPrefs = getSharedPreferences("FLASH", MODE_PRIVATE);
        flashEditor = flashPrefs.edit();
        showDirectory(currentDir);
        resetButton.setOnClickListener(v -> Browse_Activity.this.onResetClick(v));
        clearButton.setOnClickListener(v -> Browse_Activity.this.onClearClick(v));
        doneButton.setOnClickListener(v -> Browse_Activity.this.onDoneClick(v));
        exitButton.setOnClickListener(v -> Browse_Activity.this.onExitClick(v));
        // An OnClickListener, not a check-change listener, so setChecked calls on selectAllBox
        // elsewhere do not run onSelectAllClick.
        selectAllBox.setOnClickListener(this::onSelectAllClick);
    }

    @Override
    protected void onDestroy() {
        if (hasFlash) {
            torchOn = false;
            turnOffTorch();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // torchOn is set true first; turnOffTorch puts it back to false only when cameraManager is
        // non-null and the call succeeds.
        torchOn = true;

        if (hasFlash) {
            turnOffTorch();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // torchOn is set true just before the check, so the torch-off call below depends only on
        // hasFlash.
        torchOn = true;
        super.onStop();

        if (hasFlash && torchOn) {
            turnOffTorch();
        }
    }

    /**
     * Row views kept as the row's tag so a recycled row skips the findViewById calls; position
     * records the row the holder last showed.
     */
    class ViewHolder {
        TextView nameView;
        ImageView iconView;
        CheckBox checkBox;
        LinearLayout rowLayout;
        int position;
    }

    /**
     * Binds each path in items to a row with name, icon and checkbox. Row and checkbox events
     * carry the position the row was bound to, and tick state lives in the activity's checkedFiles
     * and checkedStates rather than in the adapter.
     */
    public class FileListAdapter extends BaseAdapter {
        OnItemClickListener listener;
        LayoutInflater inflater;
        List items;
        Activity context;
        ArrayList rowNames = new ArrayList();
        String currentName;
        LayoutInflater layoutInflater;

        public FileListAdapter(Activity context, List items, OnItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.items = items;
            this.listener = listener;
            this.layoutInflater = (LayoutInflater) Browse_Activity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Checks are cleared before opening a folder, so indices from the old directory do not
         * mark rows in the new one.
         */
        private void onRowClick(int position, View v) {
            if (new File((String) this.items.get(position)).isDirectory()) {
                Browse_Activity.this.resetCheckState();
            }
            this.listener.onItemClicked(position);
        }

        /**
         * getView sets the checkbox id to its position, so index matches position for a bound row.
         * Example: tapping an unticked song at position 2 gives isChecked true with
         * checkedFiles[2] false, so the box is set ticked, which changes nothing, and
         * checkedFiles[2] becomes true; position 2 is then stored and the bar shown. Out-of-range
         * indices are caught and printed.
         */
        private void onCheckChanged(int position, CompoundButton buttonView, boolean isChecked) {
            CheckBox checked = (CheckBox) buttonView;
            int index = checked.getId();

            try {
                // The checkbox id holds the row position; toggle the stored selection for it
                if (Browse_Activity.this.checkedFiles[index]) {
                    checked.setChecked(false);
                    Browse_Activity.this.checkedFiles[index] = false;
                } else {
                    checked.setChecked(true);
                    Browse_Activity.this.checkedFiles[index] = true;
                }

                if (isChecked) {
                    Browse_Activity.this.checkedStates.put(position, isChecked);
                    Browse_Activity.this.selectionBar.setVisibility(View.VISIBLE);

                    if (this.allChecked()) {
                        // setChecked on the select-all box does not trigger its click listener, so
                        // only the box changes here.
                        Browse_Activity.this.selectAllBox.setChecked(isChecked);
                    }
                } else {
                    Browse_Activity.this.checkedStates.delete(position);
                    // Any untick clears select-all, and the bar hides once no stored value is
                    // true.
                    Browse_Activity.this.selectAllBox.setChecked(isChecked);

                    if (Browse_Activity.this.countChecked() == 0) {
                        Browse_Activity.this.selectionBar.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Walks positions 0 to fileCount-1, folder rows included; a missing key reads as false, so
         * one unstored position makes the result false, while an empty listing returns true.
         */
        protected boolean allChecked() {
            for (int i = 0; i < Browse_Activity.this.fileCount; i++) {
                if (!Browse_Activity.this.checkedStates.get(i)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, then rebinds everything for this position: ids,
         * listeners, tick state, name and icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Browse_Activity.ViewHolder vh;
            View v;

            if (convertView == null) {
                vh = new Browse_Activity.ViewHolder();
                v = this.layoutInflater.inflate(R.layout.item_row, null, true);
                vh.nameView = v.findViewById(R.id.filename);
                vh.iconView = v.findViewById(R.id.icon);
                vh.checkBox = v.findViewById(R.id.checkBox);
                vh.rowLayout = v.findViewById(R.id.rowLayout);
                v.setTag(vh);
            } else {
                v = convertView;
                vh = (Browse_Activity.ViewHolder) convertView.getTag();
            }

            // The checkbox id carries the position that onCheckChanged uses as its checkedFiles
            // index.
            vh.checkBox.setId(position);
            vh.nameView.setId(position);
            // The old listener is removed so restoring this row's state does not fire a callback
            // bound to the position the recycled view showed before.
            vh.checkBox.setOnCheckedChangeListener(null);

            try {
                // An index error from a checkedFiles shorter than items is printed and the row is
                // still drawn.
                vh.checkBox.setChecked(Browse_Activity.this.checkedFiles[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            vh.rowLayout.setOnClickListener(clicked -> this.onRowClick(position, clicked));
            vh.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> this.onCheckChanged(position, buttonView, isChecked));

            // These setChecked calls come after the new listener is attached, so any that changes
            // the box runs onCheckChanged for this position.
            if (Browse_Activity.this.selectAllBox.isChecked() && !new File((String) items.get(position)).isDirectory()) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(checkedStates.get(position));
            }

            try {
                vh.checkBox.setChecked(checkedFiles[position]);
                vh.position = position;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Names for every item are recomputed on each call into a local that shadows the
            // fileNames field; only the entry at position is read.
            ArrayList fileNames = new ArrayList();

            for (Object item : items) {
                fileNames.add(new File((String) item).getName());
            }

            // Text after the last slash, so /storage/Music/a.mp3 shows as a.mp3.
            currentName = ((String) items.get(position)).substring(((String) items.get(position)).lastIndexOf("/") + 1);
            vh.nameView.setText(currentName);

            // Folders and other names get the generic icon. Only audio rows set the checkbox
            // visible, so for the rest it keeps the layout's or the recycled row's visibility.
            if (!((String) fileNames.get(position)).endsWith(".MP3") && !((String) fileNames.get(position)).endsWith(".mp3")
                    && !((String) fileNames.get(position)).endsWith(".wav") && !((String) fileNames.get(position)).endsWith(".ogg")
                    && !((String) fileNames.get(position)).endsWith(".aac") && !((String) fileNames.get(position)).endsWith(".m4a")) {
                vh.iconView.setImageResource(R.drawable.ic_file);
            } else {
                vh.iconView.setImageResource(R.drawable.ic_mp3_file);
                vh.checkBox.setVisibility(View.VISIBLE);
            }

            return v;
        }
    }
}
