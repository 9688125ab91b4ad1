/*
 * Shows the shared song list in a RecyclerView, one row per song with its song and artist names. A
 * tap on a row passes the row view, its SongInfo and its adapter position to the listener given
 * through setOnItemClickListener.
 */
package com.valdetra.jobscheduler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {

    private Context context ;
    private ArrayList<SongInfo> _songs ;
    /**
     * Must be set before any row is tapped, since each row's click handler calls it without
     * checking it.
     */
    private OnItemClickListener onItemClickListener ;

    public SongAdapter(Context context, ArrayList<SongInfo> _songs) {
        this.context = context;
        // The list is held by reference, so getItemCount and binding read its current contents.
        this._songs = _songs;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, SongInfo songInfo, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.song_item, parent, false);
        return new SongHolder(view);
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        SongInfo songInfo = _songs.get(position);
        holder.songName.setText(songInfo.getSongName());
        holder.artistName.setText(songInfo.getArtistName());
    }

    @Override
    public int getItemCount() {
        return _songs.size();
    }

    public class SongHolder extends RecyclerView.ViewHolder {

        TextView songName , artistName ;

        public SongHolder(final View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.song_name);
            artistName = itemView.findViewById(R.id.artist_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a row that was rebound to another index
                    // reports the index it now shows.
                    int position = getAdapterPosition();
                    onItemClickListener.onItemClick(itemView, _songs.get(position), position);
                }
            });
        }
    }
}
