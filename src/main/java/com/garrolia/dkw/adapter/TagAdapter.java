/*
 * Renders TagEntity items from BaseListAdapter as text chips, reusing rows through a holder kept
 * in the view tag. Each chip's background and text colour reflect the entity's onClicked flag.
 */
package com.garrolia.dkw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.TagEntity;

public class TagAdapter extends BaseListAdapter<TagEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_layout, null);
            viewHolder = new TagViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }
        viewHolder.bind(getItem(position),position);
        return convertView;
    }

    class TagViewHolder {
        View rootView;
        TextView tagText;
        public TagViewHolder(View view) {
            this.rootView = view;
            tagText = (TextView) view.findViewById(R.id.tag_text);
        }

        /**
         * Both branches set the background and the colour, so a recycled chip never keeps the look
         * of a previous tag. onClicked is read only here, so a change to it shows only after the
         * list is redrawn.
         */
        private void bind(TagEntity tagEntity, int i) {
            tagText.setText(tagEntity.lableName);
            if(tagEntity.onClicked){
                tagText.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                tagText.setTextColor(rootView.getContext().getResources().getColor(R.color.color_356BFE));
            }else{
                tagText.setBackgroundResource(R.drawable.shape_tag_bg_normal);
                tagText.setTextColor(rootView.getContext().getResources().getColor(R.color.color_727272));
            }
        }
    }

}
