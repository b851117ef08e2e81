/*
 * A row for one game entry. setItem loads the icon with Picasso when a URL is present and sets the
 * title. It also makes the click area open MoreAppActivity, passing the game as the "ig_game"
 * extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.huyanh.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;

import app.lockscreen.GameItemBinding;

public class GameItemView extends FrameLayout {

    private GameItemBinding binding;

    public GameItemView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        binding = GameItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItem(final BaseConfig.ig_games game){
        // A null game or a missing binding leaves the row as it was, including any click listener
        // set earlier.
        if (game == null) return;
        if (binding == null) return;
        // An empty icon URL skips loading, so a reused row keeps whatever image it showed before.
        if (!TextUtils.isEmpty(game.getIcon())) {
            Picasso.get().load(game.getIcon()).into(binding.icon);
        }
        binding.title.setText(game.getTitle());
        binding.clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoreAppActivity.class);
                intent.putExtra("ig_game",game);
                getContext().startActivity(intent);
            }
        });
    }
}
