/*
 * Fills the lineup field view by setting the pitch image and placing one view per player on the
 * home half and on the away half. fillHolder compares the field image tag so it skips the work
 * when the same formation is already shown. It then measures both halves, and addFormationLines
 * asks a PlayerGrid, built from field size, player size and line count, for each line's Y and each
 * player's X. Both halves share one builder; only its reverse flag changes between them.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewHelper;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.lineup.FormationIndent;
import eu.ralravik.javalib.data.event.lineup.FormationLine;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.Team;
import eu.ralravik.javalib.view.event.detail.lineup.field.PlayerGrid;
import eu.ralravik.javalib.view.event.detail.lineup.field.PlayerGridBuilder;
import eu.ralravik.javalib.view.event.detail.lineup.field.PlayerOutOfFieldException;

import java.util.List;

public class LineupFieldFiller implements ViewHolderFiller<LineupFieldHolder, LineupFieldModel> {

    /**
     * Called with a null convert view for each player placed on the field.
     */
    private final ConvertViewManager<Player> playerConvertViewManager;
    private final PlayerGridBuilder playerGridBuilder;

    /**
     * Player view size in pixels, read from dimensions in fillHolder before the layout methods use
     * it for the grid and for each added view.
     */
    private int playerWidth;
    private int playerHeight;


    public LineupFieldFiller(ConvertViewManager<Player> playerConvertViewManager,
                             PlayerGridBuilder playerGridBuilder){
        this.playerConvertViewManager = playerConvertViewManager;
        this.playerGridBuilder = playerGridBuilder;
    }

    private void addFormationLines(Context context, List<FormationLine> formationLines
            , ViewGroup playersFieldWrapper, PlayerGridBuilder playerGridBuilder){

        // These sizes come from the measure call in fillHolder, which must run before this method.
        int fieldHeight = playersFieldWrapper.getMeasuredHeight();
        int fieldWidth = playersFieldWrapper.getMeasuredWidth();

        int linesCount = formationLines.size();

        int yPosition = 0;
        int xPosition = 0;

        int currentLineIndex = 0;


        int currentPlayerIndex = 0;

        PlayerGrid playerGrid = playerGridBuilder
                .setPlayerWidth(playerWidth)
                .setPlayerHeight(playerHeight)
                .setFieldWidth(fieldWidth)
                .setFieldHeight(fieldHeight)
                .setLinesCount(linesCount)
                .build();

        FormationLine currentFormationLine;
        List<Player> players;
        int playersCount;
        // Lines are handled in list order: getNextY is called once per line with its player count,
        // then getNextX once per player.
        while (currentLineIndex < linesCount){
            currentFormationLine = formationLines.get(currentLineIndex);
            players = currentFormationLine.getPlayers();
            playersCount = players.size();

            yPosition = 0;
            try {
                yPosition = playerGrid.getNextY(playersCount);
                xPosition = 0;
                currentPlayerIndex = 0;
                while (currentPlayerIndex < playersCount) {
                    try {
                        xPosition = playerGrid.getNextX();
                        addPlayerView(context, playersFieldWrapper, players.get(currentPlayerIndex), xPosition, yPosition);
                        currentPlayerIndex++;
                    } catch (PlayerOutOfFieldException e) {
                        Kocka.log("Invalid xPosition: " + xPosition + " for field width: " + fieldWidth, Kocka.Type.ERROR);
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (PlayerOutOfFieldException e1){
                Kocka.log("Invalid yPosition: " + yPosition + " for field height: " + fieldHeight, Kocka.Type.ERROR);
                e1.printStackTrace();
            }
            currentLineIndex++;
        }
    }

    private void addPlayerView(Context context, ViewGroup fieldWrapper, Player player, int xPosition, int yPosition){
        View playerView = playerConvertViewManager.getView(context, fieldWrapper, null, player);
        fieldWrapper.addView(playerView, playerWidth, playerHeight);
        // Positions are applied through ViewHelper calls, not through layout, so the wrapper's own layout
        // does not place the players.
        ViewHelper.setTranslationY(playerView, xPosition);
        ViewHelper.setTranslationX(playerView, yPosition);
    }

    /**
     * Forces an EXACTLY measure at the layout params size, so the measured width and height are
     * valid before any layout; the params must hold pixel sizes.
     */
    private void measure(ViewGroup view){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.measure(View.MeasureSpec.makeMeasureSpec(
                    layoutParams.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY));
    }

    /**
     * The field image tag stores the formation ident last drawn, which LineupFieldModelTransformer
     * builds from formation id and last update. A refill happens only when no tag is set or the
     * stored ident differs.
     */
    private boolean needFill(LineupFieldHolder holder, LineupFieldModel data){
        if(holder.fieldImage.getTag() != null){
            FormationIndent currentFormationIndent = (FormationIndent) holder.fieldImage.getTag();
            return ! currentFormationIndent.equals(data.getFormationIdent());
        } else {
            return true;
        }
    }

    @Override
    public void fillHolder(Context context, LineupFieldHolder holder, LineupFieldModel data) {

        if(needFill(holder, data)){
            // The tag is set first, so a later fill with an equal ident is skipped.
            holder.fieldImage.setTag(data.getFormationIdent());
            holder.fieldImage.setImageResource(data.getFieldImage());

            holder.fieldWrapperHome.removeAllViews();
            holder.fieldWrapperAway.removeAllViews();

            playerWidth = context.getResources().getDimensionPixelOffset(R.dimen.lineup_player_view_width);
            playerHeight = context.getResources().getDimensionPixelOffset(R.dimen.lineup_player_view_height);

            this.measure(holder.fieldWrapperHome);
            this.measure(holder.fieldWrapperAway);

            // The flag must be set before each call because the builder is shared; the away half
            // is built with reversed player order.
            playerGridBuilder.setReversePlayerOrder(false);
            addFormationLines(context, data.getFormation().getLines(Team.HOME), holder.fieldWrapperHome
                , playerGridBuilder);

            playerGridBuilder.setReversePlayerOrder(true);
            addFormationLines(context, data.getFormation().getLines(Team.AWAY), holder.fieldWrapperAway
                , playerGridBuilder);
        }
    }
}
