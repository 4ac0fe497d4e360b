/*
 * Shows the detected stickers from the shared EditorState in a list split into a person tab and an
 * object tab, and lets the user check them one by one or all at once. loadStickers runs in
 * onCreate and splits the stickers by class id; onViewCreated then binds the views and builds the
 * adapter for the tab that the arguments chose. Every check change goes through onClickObjectItem,
 * which updates selectedStickers, tells the ObjectFragmentListener and broadcasts whether anything
 * is selected. A receiver registered in onStart lets other screens refresh the list, switch tabs
 * and scroll, or clear the current tab's selection.
 */
package com.obravia.tokuda.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.config.BitmapUtils;
import com.obravia.config.EditorState;
import com.obravia.tokuda.adapter.Dalrezo_ObjectAdapter;
import com.obravia.tokuda.listener.OnClick;
import com.obravia.tokuda.listener.OnClickObjectItem;
import com.obravia.tokuda.model.Dalrezo_ObjectSticker;
import com.imagevideostudio.photoeditor.R;

import java.util.ArrayList;

public class ObjectFragment extends Fragment implements OnClickObjectItem {
    private static final String TAG = "ObjectFragment_TAG";

    /**
     * Every sticker from EditorState; personStickers and objectStickers split it by class id and
     * hold the same sticker objects, so a check made through one list shows in allStickers too.
     */
    public ArrayList<Dalrezo_ObjectSticker> allStickers = new ArrayList<>();
    public ArrayList<Dalrezo_ObjectSticker> personStickers = new ArrayList<>();
    public ArrayList<Dalrezo_ObjectSticker> objectStickers = new ArrayList<>();
    /**
     * Checked stickers from both tabs in the order they were checked; switching tabs does not
     * clear it.
     */
    public ArrayList<Dalrezo_ObjectSticker> selectedStickers = new ArrayList<>();

    public RecyclerView recyclerView;
    public ImageView closeView;
    public TextView objectTabView;
    public TextView personTabView;

    public TextView objectCountText;
    public ImageView selectAllButton;
    public LinearLayout noObjectLayout;
    public LinearLayoutManager layoutManager;
    public Dalrezo_ObjectAdapter adapter;

    /**
     * Chooses the visible tab. It is first set from the arguments in loadStickers, and setAdapter
     * and the select-all logic act on the list it selects.
     */
    public boolean personTab = true;

    /**
     * Cached fragment returned by getInstance; nothing here resets it, so every later caller gets
     * the same object with its lists and flags.
     */
    public static ObjectFragment instance = null;

    /**
     * Select-all state kept per tab; it picks between the close icon and the select-all icon, and
     * the button flips it for the visible tab.
     */
    public boolean personAllSelected = false;
    public boolean objectAllSelected = false;

    public Bitmap currentBitmap;
    public Bitmap sourceBitmap;
    /**
     * Must be set before any check happens, because onClickObjectItem calls it directly.
     */
    public ObjectFragmentListener listener;
    public OnClick clickListener;

    public static ObjectFragment getInstance() {
        if (instance == null){
            instance = new ObjectFragment();
        }
        return instance;
    }

    /**
     * setAdapter reads personTab before the line after it changes the flag, so its scroll step
     * follows the tab that was visible before the switch.
     */
    public final void showObjectTab(){
        objectTabView.setBackgroundResource(R.drawable.dalrezo_bg_text_selected);
        personTabView.setBackgroundResource(R.drawable.dalrezo_bg_text_unselected);
        setAdapter(objectStickers);
        personTab = false;
        if(objectAllSelected){
            selectAllButton.setImageResource(R.drawable.dalrezo_ic_close);
        }else {
            selectAllButton.setImageResource(R.drawable.dalrezo_ic_select_all);
        }
    }

    public final void showPersonTab(){
        personTabView.setBackgroundResource(R.drawable.dalrezo_bg_text_selected);
        objectTabView.setBackgroundResource(R.drawable.dalrezo_bg_text_unselected);
        setAdapter(personStickers);
        personTab = true;
        if(personAllSelected){
            selectAllButton.setImageResource(R.drawable.dalrezo_ic_close);
        }else {
            selectAllButton.setImageResource(R.drawable.dalrezo_ic_select_all);
        }
    }

    /**
     * Acts on the visible tab only, and an empty tab leaves the flag and icon unchanged. Example:
     * on the person tab with three persons and personAllSelected false, the icon becomes close,
     * the flag turns true and each person not marked deleted is checked.
     */
    public final void onSelectAllClicked(){
        if(personTab){
            if (personStickers.size() > 0){
                if(personAllSelected){
                    selectAllButton.setImageResource(R.drawable.dalrezo_ic_select_all);
                    personAllSelected = false;
                    deselectAllStickers(personStickers);
                }else {
                    selectAllButton.setImageResource(R.drawable.dalrezo_ic_close);
                    personAllSelected = true;
                    selectAllStickers(personStickers);
                }
            }
        }else {
            if(objectStickers.size() > 0) {
                if(objectAllSelected){
                    selectAllButton.setImageResource(R.drawable.dalrezo_ic_select_all);
                    objectAllSelected = false;
                    deselectAllStickers(objectStickers);
                }else {
                    selectAllButton.setImageResource(R.drawable.dalrezo_ic_close);
                    objectAllSelected = true;
                    selectAllStickers(objectStickers);
                }
            }
        }
    }
    public final void initLayoutManager() {
        // The manager has to exist before setAdapter runs, which is why onViewCreated calls this
        // before building the adapter.
        layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * Needs arguments holding IS_PERSON_KEY, because getArguments() is used without a check. Both
     * tab lists are cleared first, so a repeated call does not add duplicates.
     */
    public final void loadStickers() {
        allStickers = EditorState.getInstance().getStickers();
        sourceBitmap = EditorState.getInstance().getBitmap();

        personTab = getArguments().getBoolean(BitmapUtils.IS_PERSON_KEY);

        currentBitmap = sourceBitmap;

        personStickers.clear();
        objectStickers.clear();
        for (int i = 0; i < allStickers.size(); i++) {

            // Each sticker needs a complete result chain down to its class, or this line throws
            // while the fragment is being created.
            int id = allStickers.get(i).getObjectResult().getResult().getAclass().getId();

            // class id 1 marks a person, everything else is an object
            if (id == 1) {
                personStickers.add(allStickers.get(i));
            }else {
                objectStickers.add(allStickers.get(i));
            }
        }
    }

    /**
     * The adapter calls this for a user tap, and the bulk select and deselect methods call it once
     * per sticker, so a bulk change sends one listener call and one broadcast for each sticker.
     */
    @Override
    public void onClickObjectItem(Dalrezo_ObjectSticker dalrezo_objectSticker, boolean isChecked, int pos) {
        if (isChecked){
            // A sticker is listed at most once, so one uncheck removes it.
            if (!selectedStickers.contains(dalrezo_objectSticker)) {
                selectedStickers.add(dalrezo_objectSticker);
            }
            listener.onObjectCallBack(dalrezo_objectSticker, true);
        }else{
            // Removing a sticker that was never selected leaves the list unchanged, though the
            // listener is still told it is unchecked.
            selectedStickers.remove(dalrezo_objectSticker);
            listener.onObjectCallBack(dalrezo_objectSticker, false);
        }

        // Example: checking one sticker on an empty selection sends NONE_EMPTY_DRAW_KEY, and
        // unchecking it again sends EMPTY_DRAW_KEY.
        if(selectedStickers.size() > 0){
            requireContext().sendBroadcast(new Intent(BitmapUtils.NONE_EMPTY_DRAW_KEY));
        }else{
            requireContext().sendBroadcast(new Intent(BitmapUtils.EMPTY_DRAW_KEY));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
        }

        // Runs before onCreateView, so both tab lists are filled by the time onViewCreated builds
        // the adapter.
        loadStickers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_object, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireContext().unregisterReceiver(receiver);
    }

    /**
     * For the object tab it restyles the tabs and rebuilds the adapter. For the person tab it
     * keeps the adapter built in onViewCreated and only refreshes the select-all icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (!personTab) {
            objectTabView.setBackgroundResource(R.drawable.dalrezo_bg_text_selected);
            personTabView.setBackgroundResource(R.drawable.dalrezo_bg_text_unselected);
            setAdapter(objectStickers);
            if(objectAllSelected){
                selectAllButton.setImageResource(R.drawable.dalrezo_ic_close);
            }else {
                selectAllButton.setImageResource(R.drawable.dalrezo_ic_select_all);
            }
        }else{
            if(personAllSelected){
                selectAllButton.setImageResource(R.drawable.dalrezo_ic_close);
            }else {
                selectAllButton.setImageResource(R.drawable.dalrezo_ic_select_all);
            }
        }
    }

    /**
     * Handles four actions: it refreshes the current adapter, switches to a tab and scrolls, or
     * clears the selection of the visible tab.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BitmapUtils.UPDATE_ADAPTER_KEY)) {
                adapter.notifyDataSetChanged();
                Log.d(TAG, "onReceive: fragment ACTION_UPDATE_ADAPTER");
            }else if(action.equals(BitmapUtils.CLICK_PERSON_TAB_KEY)){
                // The position falls back to 0 when the intent has no POSITION_KEY extra. The tab
                // is switched first so that the scroll applies to the person list.
                int checkPosition = intent.getIntExtra(BitmapUtils.POSITION_KEY, 0);
                if (!personTab){
                    showPersonTab();
                }
                recyclerView.scrollToPosition(checkPosition);
            }else if(action.equals(BitmapUtils.CLICK_OTHER_TAB_KEY)){
                int checkPosition = intent.getIntExtra(BitmapUtils.POSITION_KEY, 0);
                if (personTab){
                    showObjectTab();
                }
                recyclerView.scrollToPosition(checkPosition);
            }else if(action.equals(BitmapUtils.UN_SELECT_ALL_KEY)){
                // Only the visible tab is cleared, but the icon is reset even when that tab is
                // empty.
                if(personTab){
                    if(personStickers.size() > 0){
                        personAllSelected = false;
                        deselectAllStickers(personStickers);
                    }
                }else{
                    if(objectStickers.size() > 0){
                        objectAllSelected = false;
                        deselectAllStickers(objectStickers);
                    }
                }
                selectAllButton.setImageResource(R.drawable.dalrezo_ic_select_all);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BitmapUtils.UPDATE_ADAPTER_KEY);
        filter.addAction(BitmapUtils.CLICK_OTHER_TAB_KEY);
        filter.addAction(BitmapUtils.CLICK_PERSON_TAB_KEY);
        filter.addAction(BitmapUtils.UN_SELECT_ALL_KEY);
        // From TIRAMISU on, the not-exported flag limits delivery to broadcasts from this app;
        // older versions use the plain register call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: views and the layout manager must exist before setAdapter touches
        // recyclerView.
        bindViews(view);
        initLayoutManager();

        if (personTab) {
            setAdapter(personStickers);
        } else {
            setAdapter(objectStickers);
        }
    }

    /**
     * Builds a fresh adapter on every call and shows the placeholder when the list is empty.
     * Missing position keys read as 0. Example: on the object tab with a person position of 1000
     * and an other position of 4, the check compares 1000 with 1001, which differ, so the list
     * scrolls to 4.
     */
    public void setAdapter(ArrayList<Dalrezo_ObjectSticker> objects) {

        int checkPosition = getArguments().getInt(BitmapUtils.POSITION_PERSON_KEY);
        int checkPositionObject = getArguments().getInt(BitmapUtils.POSITION_OTHER_KEY);

        adapter = new Dalrezo_ObjectAdapter(objects, requireContext());
        adapter.setOnClickObjectItem(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        if(personTab && checkPosition != 1000){
            recyclerView.scrollToPosition(checkPosition);
        }else if(!personTab && checkPosition != 1001){
            recyclerView.scrollToPosition(checkPositionObject);
        }

        if (objects.size() == 0) {
            noObjectLayout.setVisibility(View.VISIBLE);
        } else{
            noObjectLayout.setVisibility(View.GONE);
        }
    }

    public void setObjectFragmentListener(ObjectFragmentListener listener){
        this.listener = listener;
    }

    public void setOnClick(OnClick listener){
        this.clickListener = listener;
    }

    @SuppressLint("SetTextI18n")
    public final void bindViews(View view){
        recyclerView = view.findViewById(R.id.object_list);
        closeView = view.findViewById(R.id.close);
        // The close tap reaches clickListener, so setOnClick must be called before the user can
        // tap.
        closeView.setOnClickListener(v -> {
            clickListener.onClick();
        });
        objectTabView = view.findViewById(R.id.tv_object);
        personTabView = view.findViewById(R.id.tv_person);
        objectCountText = view.findViewById(R.id.tvObject);
        noObjectLayout = view.findViewById(R.id.ll_no_object);
        selectAllButton = view.findViewById(R.id.imv_select_all);
        // The count covers both tabs, because it uses allStickers.
        objectCountText.setText(allStickers.size()+" "+ requireContext().getResources().getString(R.string.txt_object));
        objectTabView.setOnClickListener(v -> showObjectTab());
        personTabView.setOnClickListener(v -> showPersonTab());
        selectAllButton.setOnClickListener(v -> {
            onSelectAllClicked();
        });
    }

    /**
     * Unchecks every sticker in the list, including deleted ones, and sends each through
     * onClickObjectItem so that selectedStickers and the listener stay in step. A single full
     * refresh follows the loop.
     */
    public final void deselectAllStickers(ArrayList<Dalrezo_ObjectSticker> stickers){
        for( int i = 0; i < stickers.size(); i++){
            stickers.get(i).getObjectResult().setCheck(false);
            onClickObjectItem(stickers.get(i), false, i);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stickers marked deleted are skipped and never checked. Stickers that are already checked are
     * not added to selectedStickers again.
     */
    public final void selectAllStickers(ArrayList<Dalrezo_ObjectSticker> stickers){
        // Each checked sticker also goes through onClickObjectItem, so the listener and the
        // broadcast fire even for stickers that were already checked.
        for( int i = 0; i < stickers.size(); i++){
            if (!stickers.get(i).getObjectResult().isDeleted()){
                stickers.get(i).getObjectResult().setCheck(true);
                onClickObjectItem(stickers.get(i), true, i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Told about every check change, whether it came from the adapter or from a bulk action, with
     * the sticker and its new state.
     */
    public interface ObjectFragmentListener{
        void onObjectCallBack(Dalrezo_ObjectSticker sticker, boolean isChecked);
    }
}
