/*
 * Shows a set of word chips that the user taps to select or deselect. The constructor copies the
 * offered words and the preselected words into the adapter's own lists, adding any preselected
 * word that is not already offered to the end of the chip list. Each bind styles a chip by whether
 * its word is in selectedWords, and a tap toggles that membership and redraws every chip.
 * getSelectedWords returns the live selection list, so it reflects every tap made so far.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class InterviewRemarksAdapter extends RecyclerView.Adapter{
    private Activity activity;
    /**
     * The words in chip order. After construction it only grows by the missing preselected words;
     * taps never change it.
     */
    private List<String> allWords = new ArrayList<>();

    /**
     * Changed by taps; a word counts as selected exactly when this list contains an equal string.
     */
    private List<String> selectedWords = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates InterviewRemarksViewHolder.
        bindWord((InterviewRemarksViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }

    public InterviewRemarksAdapter(Activity activity,List<String> allWords,List<String> selectedWords) {
        this.activity = activity;
        if (!LList.isEmpty(allWords)) {
            this.allWords.addAll(allWords);
        }
        if (!LList.isEmpty(selectedWords)) {
            // selected words missing from the offered words are appended so they stay visible
            for (String word : selectedWords) {
                // Empty or null words are skipped, and contains keeps each word to one chip; for
                // example, offered [A, B] and selected [B, C] give chips [A, B, C].
                if (!TextUtils.isEmpty(word) && !this.allWords.contains(word)) {
                    this.allWords.add(word);
                }
            }
            // The selection is copied whole, including any empty or repeated words the loop
            // skipped.
            this.selectedWords.addAll(selectedWords);
        }
    }

    public List<String> getSelectedWords() {
        // Returns the adapter's own list, not a copy, so later taps change what the caller holds.
        return selectedWords;
    }



    public InterviewRemarksViewHolder createWordViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the chip use the parent's layout
        // params.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_remark_word, parent, false);
        return new InterviewRemarksViewHolder(view);
    }

    public void bindWord(@NonNull InterviewRemarksViewHolder rh, int position) {
        String word = getWord(position);
        if (word != null) {
            rh.wordView.setText(word);
            // Both branches set the background and text colour because holders are reused for
            // other words.
            if (isSelected(word)) {
                rh.wordView.setBackgroundResource(R.drawable.bg_green_button_nor1);
                rh.wordView.setTextColor(Color.parseColor("#12ADA9"));
            } else {
                rh.wordView.setBackgroundResource(R.drawable.bg_gray_button_nor);
                rh.wordView.setTextColor(ContextCompat.getColor(activity,R.color.text_c1));
            }
            rh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove drops only the first equal entry, so a word listed twice in the
                    // selection stays selected after one tap.
                    if (isSelected(word)) {
                        selectedWords.remove(word);
                    } else {
                        selectedWords.add(word);
                    }

                    // Redraws every chip so the tapped one picks up its new style.
                    notifyDataSetChanged();
                }
            });
        }
    }

    private String getWord(int position) {
        return LList.getElement(allWords, position);
    }


    @Override
    public int getItemCount() {
        return LList.getCount(allWords);
    }

    static class InterviewRemarksViewHolder extends RecyclerView.ViewHolder{

        MTextView wordView;

        InterviewRemarksViewHolder(@NonNull View itemView) {
          super(itemView);
          wordView = itemView.findViewById(R.id.tv_word);
        }
    }

    private boolean isSelected(String word) {
        return !LList.isEmpty(selectedWords) && selectedWords.contains(word);
    }
}
