/*
 * Binds one pair of tournament-draw matches (a RoundItemPair holding up to two RoundItems, each
 * with home and away participants and their results) into a recycled row view, and wires that
 * row's clicks. Pointer views that lead to the previous or next pair all share one static click
 * listener. It stores the clicked target in static fields and notifies a listener that the latest
 * fillRowView call stored through a weak reference. The next fillRowView call for the matching
 * pair raises that match's background level, clears the target and schedules a cancel callback.
 * Clicking a match opens its event detail directly, or opens a picker dialog when it has several
 * events.
 */
package eu.ralravik.RalraVik_cz.view;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.FakeAdapter;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.data.DrawModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.fragment.detail.FragmentFactory;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class DrawViewFiller extends ViewFiller {

    /**
     * Replaced on every fillRowView call, so the listener passed in the most recent bind is the
     * one notified. The weak reference means this static field does not keep the listener
     * reachable. Read it only through getOnMatchPointerClickedListener.
     */
    private static WeakReference<OnMatchPointerClickedListener> onMatchPointerClickedListener;

    /**
     * Pending highlight targets set by a pointer click and consumed by highlightRoundItemPair the
     * next time the matching pair is bound. The click handler clears both before setting one, so
     * at most one is non-null after a click.
     */
    private static DrawModel.RoundItem roundItemToHighlight;
    private static DrawModel.RoundItemPair roundItemPairToHighlight;

    /**
     * Delay in milliseconds between applying a highlight and posting cancelRoundItemPairHighlight.
     */
    private static final long ROUND_ITEM_HIGHTLIGHT_DURATION = 1500;
    /**
     * Created when the class is first loaded, so it is tied to the looper of the thread that loads
     * it, and the cancel runnable runs on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Fires after the highlight delay and only notifies the listener; it does not change any view
     * by itself.
     */
    private static Runnable cancelRoundItemPairHighlight = new Runnable() {
        @Override
        public void run() {
            OnMatchPointerClickedListener listener = getOnMatchPointerClickedListener();
            if (listener != null)
                listener.onCancelMatchHighlight();
        }
    };

    /**
     * Shared by every pointer view. The view's tag decides which listener overload is called: a
     * RoundItem tag reports the item together with its pair's round, and a RoundItemPair tag
     * reports the pair itself.
     */
    private static View.OnClickListener matchPointerClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Object data = v.getTag();
            // Views with no tag are ignored, so nothing is reset and no listener is called.
            if (data != null) {
                // reset highlights
                roundItemToHighlight = null;
                roundItemPairToHighlight = null;
                if (data instanceof DrawModel.RoundItem) {
                    DrawModel.RoundItem roundItem = (DrawModel.RoundItem) data;
                    // The round passed to the listener is taken from the item's owning pair, not
                    // from the item itself.
                    DrawModel.RoundItemPair roundItemPair = roundItem.roundItemPair;
                    roundItemToHighlight = roundItem;

                    OnMatchPointerClickedListener listener = getOnMatchPointerClickedListener();
                    if (listener != null)
                        listener.onMatchPointerClicked(roundItemPair.round, roundItem);
                } else if (data instanceof DrawModel.RoundItemPair) {
                    DrawModel.RoundItemPair roundItemPair = (DrawModel.RoundItemPair) data;
                    roundItemPairToHighlight = roundItemPair;

                    OnMatchPointerClickedListener listener = getOnMatchPointerClickedListener();
                    if (listener != null)
                        listener.onMatchPointerClicked(roundItemPair.round, roundItemPair);
                }
            }
        }
    };

    /**
     * Views for one match inside a row: two participant lines, the results wrapper, the score
     * divider and the two participant images.
     */
    public static class RoundItemViewHolder {
        public EventParticipantViewHolder homeEventParticipant = new EventParticipantViewHolder();
        public EventParticipantViewHolder awayEventParticipant = new EventParticipantViewHolder();
        public ViewGroup resultsWrapper;
        public View scoreDivider;

        public SpriteMapView homeEventParticipantImage;
        public SpriteMapView awayEventParticipantImage;
    }

    public static class EventParticipantViewHolder {
        public TextView name;
        public ViewGroup resultsFrame;
    }

    /**
     * Cached in the row view's tag by fillRowView, so a recycled row skips the findViewById
     * lookups.
     */
    public static class RoundItemPairViewHolder {
        public View rootView;
        public RoundItemViewHolder firstRoundItemPairViewHolder = new RoundItemViewHolder();
        public ViewGroup firstPair;
        public View prevMatchPointerFirst;
        public RoundItemViewHolder secondRoundItemPairViewHolder = new RoundItemViewHolder();
        public ViewGroup secondPair;
        public View prevMatchPointerSecond;
        public View prevMatchPointerDividerBottom;
        public View secondPairBorder;
        public View prevMatchPointer;
        public View nextMatchPointer;
        public View nextMatchPointerTopLinePartHider;
        public View nextMatchPointerBottomLinePartHider;
        public TextViewCustomFont roundLabel;
    }

    /**
     * The tag carries the target that matchPointerClickListener reads back. Setting it again on
     * every bind keeps a recycled pointer view aimed at the current data.
     */
    protected static void fillMatchPointerClickListeners(View view, DrawModel.RoundItem roundItem) {
        view.setTag(roundItem);
        view.setOnClickListener(matchPointerClickListener);
    }

    protected static void fillMatchPointerClickListeners(View view, DrawModel.RoundItemPair roundItemPair) {
        view.setTag(roundItemPair);
        view.setOnClickListener(matchPointerClickListener);
    }

    protected static void fillParentRound(RoundItemPairViewHolder viewHolder, DrawModel.Round round) {
        viewHolder.roundLabel.setText(round.getTitle());
    }

    /**
     * Writes one participant line: the name, in bold only when this participant is the item's
     * advancingEventParticipant (an identity comparison); an optional gray, smaller info suffix;
     * the image visibility; and one text view per result string.
     */
    protected static void fillRoundItemEventParticipantHolder(final EventParticipantViewHolder holder, DrawModel.RoundItem roundItem,
                                                              DrawModel.EventParticipant eventParticipant, String[] results,
                                                              final String participantImageUrl, SpriteMapView spriteMapView, int participantImageOffset) {
        Typeface titleFont;
        // A null name stands for a participant not yet known. In that case the name is cleared,
        // and the image is made INVISIBLE (keeping its space) when the model has an image URL, or
        // GONE otherwise.
        if (eventParticipant.name != null) {
            if (roundItem.advancingEventParticipant == eventParticipant)
                titleFont = CustomFont.FontWeight.bold.typeface();
            else
                titleFont = CustomFont.FontWeight.regular.typeface();

            String participantNameStr = eventParticipant.name;

            SpannableStringBuilder ssb;
            // start marks the boundary between the name and the suffix. With name "Team" and info
            // "(1)", the text is "Team (1)": the name span covers 0..4, and the info spans cover
            // 4..8, including the separating space.
            int start = participantNameStr.length();
            if (roundItem.eventParticipantInfo != null && roundItem.eventParticipantInfo.containsKey(eventParticipant)) {
                String participantInfo = roundItem.eventParticipantInfo.get(eventParticipant);
                String participantNameWithInfo = participantNameStr + " " + participantInfo;
                ssb = new SpannableStringBuilder(participantNameWithInfo);
                int end = participantNameWithInfo.length();
                CustomFont.FontWeight fontWeight;
                fontWeight = CustomFont.FontWeight.regular;
                // All three suffix spans use the same range, so typeface, color and size change
                // together.
                ssb.setSpan(new CustomTypefaceSpan("", fontWeight.typeface()), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.event_detail_start_time_size)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                ssb = new SpannableStringBuilder(participantNameStr);
            }
            // Applied in both branches, so the name part gets its bold or regular face whether or
            // not a suffix exists.
            ssb.setSpan(new CustomTypefaceSpan("", titleFont), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.name.setText(ssb);

            // The image is set VISIBLE first so a recycled view that was hidden earlier shows
            // again. An empty name then hides it while keeping its space. A negative offset shows
            // the placeholder logo instead of a sprite.
            if (participantImageUrl != null) {
                spriteMapView.setVisibility(View.VISIBLE);
                if (eventParticipant.name.isEmpty()) {
                    spriteMapView.setVisibility(View.INVISIBLE);
                } else {
                    if(participantImageOffset >= 0) {
                        spriteMapView.setBitmap(participantImageUrl, participantImageOffset);
                    } else {
                        spriteMapView.setBackgroundResource(R.drawable.empty_logo_team);
                    }
                }
            } else {
                spriteMapView.setVisibility(View.GONE);
            }

        } else {
            if (participantImageUrl == null) {
                spriteMapView.setVisibility(View.GONE);
            } else {
                spriteMapView.setVisibility(View.INVISIBLE);
            }
            holder.name.setText("");
        }

        // set results
        holder.resultsFrame.removeAllViews();
        // The frame is cleared just before this line, so null results leave it empty rather than
        // showing the previous binding's scores.
        if (results != null) {
            for (String result : results) {
                // One view per result string, each at least 20dp wide and centered.
                TextViewCustomFont textView = new TextViewCustomFont(context);
                textView.setMinWidth(Common.dimensionToPx("20dp"));
                textView.setGravity(Gravity.CENTER);
                textView.setTextAppearance(context, R.style.draw_event_participant_result);
                textView.setText(result);
                holder.resultsFrame.addView(textView);
            }
        }
    }

    /**
     * Both participant lines receive the same model-wide image URL. The image offset is read
     * directly from each participant object, so both participants must be non-null even when their
     * name is null.
     */
    protected static void fillRoundItemHolder(DrawModel drawModel, RoundItemViewHolder roundItemViewHolder, DrawModel.RoundItem roundItem, Sport sport) {
        fillRoundItemEventParticipantHolder(roundItemViewHolder.homeEventParticipant, roundItem, roundItem.homeEventParticipant, roundItem.homeResults,
                drawModel.participantsImageUrl, roundItemViewHolder.homeEventParticipantImage, roundItem.homeEventParticipant.participantImageOffset);
        fillRoundItemEventParticipantHolder(roundItemViewHolder.awayEventParticipant, roundItem, roundItem.awayEventParticipant, roundItem.awayResults,
                drawModel.participantsImageUrl, roundItemViewHolder.awayEventParticipantImage, roundItem.awayEventParticipant.participantImageOffset);

        // setLayerType exists only from API 11 (Honeycomb), hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // render score divider in software
            roundItemViewHolder.scoreDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // For sports with a single-row score, the away results and the divider are hidden, so only
        // the home results frame shows scores. Both branches set visibility because the view may
        // be recycled from another sport's binding.
        if (sport.hasSingleRowScore()) {
            roundItemViewHolder.scoreDivider.setVisibility(View.GONE);
            roundItemViewHolder.awayEventParticipant.resultsFrame.setVisibility(View.GONE);
        } else {
            roundItemViewHolder.scoreDivider.setVisibility(View.VISIBLE);
            roundItemViewHolder.awayEventParticipant.resultsFrame.setVisibility(View.VISIBLE);
        }

        // The minimum width comes from the sport's layout helper, so every match of that sport
        // gets the same results width.
        int minimumWidth = sport.getLayoutHelper().getDrawRoundItemMinimumWidth();
        roundItemViewHolder.resultsWrapper.setMinimumWidth(minimumWidth);
    }

    /**
     * Adapter-style row binding: it reuses the view when its tag holds a RoundItemPairViewHolder,
     * otherwise inflates a new one. It then fills both matches, pointers, round label and line
     * hiders, and stores the listener. It returns the view to show.
     */
    public static View fillRowView(LayoutInflater inflater, View view, ViewGroup parent,
                                   DrawModel drawModel, DrawModel.RoundItemPair roundItemPair, TabFragment.FakeListItemController ctrl,
                                   OnMatchPointerClickedListener listener, FakeAdapter fakeAdapter, int sportId) {
        RoundItemPairViewHolder viewHolder;
        Sport sport = Sports.getById(sportId);

        // A recycled view with another tag type came from a different row layout, so it cannot be
        // reused.
        if (view == null || !(view.getTag() instanceof RoundItemPairViewHolder)) {
            viewHolder = new RoundItemPairViewHolder();
            view = inflater.inflate(R.layout.fragment_standing_draw_round_item_pair, parent, false);
            viewHolder.rootView = view.findViewById(R.id.root_view);
            viewHolder.firstPair = (ViewGroup) view.findViewById(R.id.firstPair);
            // The lookup is scoped to each half, so the identical child ids inside firstPair and
            // secondPair resolve to separate views.
            setupRoundItemViewHolder(viewHolder.firstPair, viewHolder.firstRoundItemPairViewHolder);
            viewHolder.secondPair = (ViewGroup) view.findViewById(R.id.secondPair);
            viewHolder.secondPairBorder = view.findViewById(R.id.secondPairBorder);
            viewHolder.prevMatchPointerFirst = view.findViewById(R.id.prev_match_pointer_first);
            viewHolder.prevMatchPointerSecond = view.findViewById(R.id.prev_match_pointer_second);
            viewHolder.prevMatchPointerDividerBottom = view.findViewById(R.id.prev_match_pointer_bottom_divider);
            setupRoundItemViewHolder(viewHolder.secondPair, viewHolder.secondRoundItemPairViewHolder);
            viewHolder.prevMatchPointer = view.findViewById(R.id.prev_match_pointer);
            viewHolder.nextMatchPointer = view.findViewById(R.id.next_match_pointer);
            viewHolder.nextMatchPointerTopLinePartHider = view.findViewById(R.id.top_line_part_hider);
            viewHolder.nextMatchPointerBottomLinePartHider = view.findViewById(R.id.bottom_line_part_hider);
            viewHolder.roundLabel = (TextViewCustomFont) view.findViewById(R.id.round_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RoundItemPairViewHolder) view.getTag();
        }

        if (roundItemPair.firstRoundItem != null) {
            fillRoundItemHolder(drawModel, viewHolder.firstRoundItemPairViewHolder, roundItemPair.firstRoundItem, sport);
            setNavigationToEvents(drawModel.eventId, roundItemPair.firstRoundItem, viewHolder.firstPair, sportId);
            highlightEventParticipant(drawModel, roundItemPair.firstRoundItem, viewHolder.firstPair);
        }
        // When the second match is absent, its half, border, pointer and bottom divider are all
        // GONE, leaving a single-match row. Every one of them is set in both branches because
        // recycled views may carry the other state.
        if (roundItemPair.secondRoundItem != null) {
            viewHolder.secondPairBorder.setVisibility(View.VISIBLE);
            viewHolder.secondPair.setVisibility(View.VISIBLE);
            viewHolder.prevMatchPointerSecond.setVisibility(View.VISIBLE);
            viewHolder.prevMatchPointerDividerBottom.setVisibility(View.VISIBLE);
            highlightEventParticipant(drawModel, roundItemPair.secondRoundItem, viewHolder.secondPair);
            fillRoundItemHolder(drawModel, viewHolder.secondRoundItemPairViewHolder, roundItemPair.secondRoundItem, sport);
            setNavigationToEvents(drawModel.eventId, roundItemPair.secondRoundItem, viewHolder.secondPair, sportId);
        } else {
            viewHolder.secondPairBorder.setVisibility(View.GONE);
            viewHolder.secondPair.setVisibility(View.GONE);
            viewHolder.prevMatchPointerSecond.setVisibility(View.GONE);
            viewHolder.prevMatchPointerDividerBottom.setVisibility(View.GONE);
        }
        // Runs after both halves' highlightEventParticipant calls, so a pointer highlight (level
        // 2) overrides the event-detail highlight (level 1) set there.
        highlightRoundItemPair(roundItemPair, viewHolder.firstPair, viewHolder.secondPair);

        // The round title is shown only for rounds that have a parent round.
        if (roundItemPair.round.parentRound != null) {
            viewHolder.roundLabel.setVisibility(View.VISIBLE);
            fillParentRound(viewHolder, roundItemPair.round);
        } else {
            viewHolder.roundLabel.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the pointer's space for alignment. When a previous pair
        // exists, each half's pointer is aimed at its own previous pair.
        if (roundItemPair.prevFirstRoundItemPair == null) {
            viewHolder.prevMatchPointer.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.prevMatchPointer.setVisibility(View.VISIBLE);
            fillMatchPointerClickListeners(viewHolder.prevMatchPointerFirst, roundItemPair.prevFirstRoundItemPair);
            fillMatchPointerClickListeners(viewHolder.prevMatchPointerSecond, roundItemPair.prevSecondRoundItemPair);
        }
        // The next pointer targets a single RoundItem, so clicking it goes through the RoundItem
        // branch of the shared listener.
        if (roundItemPair.nextRoundItem == null) {
            viewHolder.nextMatchPointer.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.nextMatchPointer.setVisibility(View.VISIBLE);
            fillMatchPointerClickListeners(viewHolder.nextMatchPointer, roundItemPair.nextRoundItem);
        }
        // Both hiders are reset first because recycled rows may have hidden one of them.
        viewHolder.nextMatchPointerTopLinePartHider.setVisibility(View.VISIBLE);
        viewHolder.nextMatchPointerBottomLinePartHider.setVisibility(View.VISIBLE);
        // When there is no next round, or the next round pairs its items, the first of two
        // siblings hides its bottom hider and the second sibling hides its top hider. A first pair
        // without a second sibling keeps both hiders visible.
        if(roundItemPair.round.nextRound == null || roundItemPair.round.nextRound.pairItems) {
            //hide half of next pointer connecting pointer (alignment)
            if (roundItemPair == roundItemPair.siblingsHolder.firstPair && roundItemPair.siblingsHolder.secondPair != null) {
                viewHolder.nextMatchPointerBottomLinePartHider.setVisibility(View.GONE);
            } else if (roundItemPair == roundItemPair.siblingsHolder.secondPair) {
                viewHolder.nextMatchPointerTopLinePartHider.setVisibility(View.GONE);
            }
        }
        // ctrl is optional; when it is given, it receives the row's transparent background color.
        if (ctrl != null) {
            ctrl.setTransparentBackgroundResource(R.color.gray39);
        }

        // Refreshed on each bind, so a click always reports to the most recently supplied
        // listener.
        onMatchPointerClickedListener = new WeakReference<>(listener);

        return view;
    }

    /**
     * The value -1 means not yet computed. Once computed, the height is cached for the process and
     * never recalculated.
     */
    private static int collapsedViewHeight = -1;

    public static int getCollapsedViewHeight(TabFragment.TabListableInterface listable) {
        // listable not used
        if (collapsedViewHeight != -1) {
            return collapsedViewHeight;
        } else {
            // Two row heights plus two pair margins plus four borders. For example, a 40px row, an
            // 8px margin and a 1px border give 80 + 16 + 4 = 100px.
            collapsedViewHeight = (resources.getDimensionPixelOffset(R.dimen.event_list_event_row_height)) * 2
                    // 2 lines height
                    + (resources.getDimensionPixelOffset(R.dimen.draw_margin_between_pairs)) * 2
                    // 2 margins
                    + (resources.getDimensionPixelOffset(R.dimen.border)) * 4;
                    // 4 borders
            return collapsedViewHeight;
        }
    }

    /**
     * Always exactly twice the collapsed height, so it shares the same cache.
     */
    public static int getExpandedViewHeight(TabFragment.TabListableInterface listable) {
        // listable not used
        return getCollapsedViewHeight(listable) * 2;
    }

    protected static void setupRoundItemViewHolder(ViewGroup root, RoundItemViewHolder holder) {
        holder.homeEventParticipant.name = (TextView) root.findViewById(R.id.homeEventParticipantName);
        holder.awayEventParticipant.name = (TextView) root.findViewById(R.id.awayEventParticipantName);
        holder.homeEventParticipant.resultsFrame = (ViewGroup) root.findViewById(R.id.homeResultsFrame);
        holder.awayEventParticipant.resultsFrame = (ViewGroup) root.findViewById(R.id.awayResultsFrame);
        holder.resultsWrapper = (ViewGroup) root.findViewById(R.id.resultsWrapper);
        holder.scoreDivider = root.findViewById(R.id.draw_event_score_divider);

        holder.homeEventParticipantImage = (SpriteMapView) root.findViewById(R.id.homeEventParticipantImage);
        holder.awayEventParticipantImage = (SpriteMapView) root.findViewById(R.id.awayEventParticipantImage);
    }

    /**
     * Returns null both when no listener was ever stored and when the weakly held listener has
     * been collected.
     */
    private static OnMatchPointerClickedListener getOnMatchPointerClickedListener() {
        return onMatchPointerClickedListener == null ? null : onMatchPointerClickedListener.get();
    }

    /**
     * Levels of a match's LevelListDrawable background: 0 is plain, 1 marks a participant of the
     * event being viewed, and 2 marks a pointer-clicked highlight.
     */
    private static final int ITEM_BACKGROUND_LEVEL_DEFAULT = 0;
    private static final int ITEM_BACKGROUND_LEVEL_EVENT_DETAIL_HIGHLIGHTED = 1;
    private static final int ITEM_BACKGROUND_LEVEL_HIGHLIGHTED = 2;

    /**
     * A levelToDefine of -1 sets the level unconditionally; any other value changes only a
     * background currently at that level. For example, the call (view, 2, 0) turns level 2 into 0
     * but leaves level 1 untouched. Backgrounds that are not level lists are skipped.
     */
    private static void setRoundItemBackgroundLevel(View rootView, int levelToDefine, int level) {
        if(!(rootView.getBackground() instanceof LevelListDrawable)) {
            return;
        }
        LevelListDrawable background = (LevelListDrawable) rootView.getBackground();
        if (levelToDefine == -1 || background.getLevel() == levelToDefine) {
            background.setLevel(level);
        }
    }

    /**
     * Participants are compared by identity with the model's home and away participants. A match
     * sharing either one gets level 1. Otherwise the level is forced to 0, which also clears a
     * leftover level from a recycled view.
     */
    protected static void highlightEventParticipant(DrawModel drawModel, DrawModel.RoundItem roundItem, View rootView) {
        if (drawModel.homeEventParticipant == roundItem.homeEventParticipant || drawModel.homeEventParticipant == roundItem.awayEventParticipant
                || drawModel.awayEventParticipant == roundItem.homeEventParticipant || drawModel.awayEventParticipant == roundItem.awayEventParticipant) {
            setRoundItemBackgroundLevel(rootView, -1, ITEM_BACKGROUND_LEVEL_EVENT_DETAIL_HIGHLIGHTED);
        } else {
            setRoundItemBackgroundLevel(rootView, -1, ITEM_BACKGROUND_LEVEL_DEFAULT);
        }
    }

    /**
     * Any level-2 highlight is first demoted to plain. Then the pending target is applied if it
     * belongs to this pair. Returning early when it does not leaves the target pending for the row
     * that actually holds it.
     */
    protected static void highlightRoundItemPair(DrawModel.RoundItemPair roundItemPair, View firstRoundItemRootView, View secondRoundItemRootView) {
        setRoundItemBackgroundLevel(firstRoundItemRootView, ITEM_BACKGROUND_LEVEL_HIGHLIGHTED, ITEM_BACKGROUND_LEVEL_DEFAULT);
        setRoundItemBackgroundLevel(secondRoundItemRootView, ITEM_BACKGROUND_LEVEL_HIGHLIGHTED, ITEM_BACKGROUND_LEVEL_DEFAULT);
        if (roundItemToHighlight != null) {
            if (roundItemPair.firstRoundItem == roundItemToHighlight) {
                setRoundItemBackgroundLevel(firstRoundItemRootView, -1, ITEM_BACKGROUND_LEVEL_HIGHLIGHTED);
            } else if (roundItemPair.secondRoundItem == roundItemToHighlight) {
                setRoundItemBackgroundLevel(secondRoundItemRootView, -1, ITEM_BACKGROUND_LEVEL_HIGHLIGHTED);
            } else {
                return;
            }
        } else if (roundItemPairToHighlight == roundItemPair) {
            setRoundItemBackgroundLevel(firstRoundItemRootView, -1, ITEM_BACKGROUND_LEVEL_HIGHLIGHTED);
            setRoundItemBackgroundLevel(secondRoundItemRootView, -1, ITEM_BACKGROUND_LEVEL_HIGHLIGHTED);
        } else {
            return;
        }
        // Once applied, the target is cleared so later rebinds of this pair do not highlight it
        // again. Any earlier cancel is removed, so onCancelMatchHighlight fires once, 1500 ms
        // after the latest highlight.
        roundItemToHighlight = null;
        roundItemPairToHighlight = null;
        handler.removeCallbacks(cancelRoundItemPairHighlight);
        handler.postDelayed(cancelRoundItemPairHighlight, ROUND_ITEM_HIGHTLIGHT_DURATION);
    }

    /**
     * The two click overloads are told apart by the target type. onCancelMatchHighlight is called
     * from the handler after the highlight delay.
     */
    public static interface OnMatchPointerClickedListener {
        public void onMatchPointerClicked(DrawModel.Round round, DrawModel.RoundItemPair roundItemPair);

        public void onMatchPointerClicked(DrawModel.Round round, DrawModel.RoundItem roundItem);

        public void onCancelMatchHighlight();
    }

    /**
     * A match with no events is disabled and loses its click listener. Otherwise a click enqueues
     * a task on ActivityTaskQueue. That task acts only when the activity it receives is an
     * EventListActivity, and either opens the single event or shows a picker dialog.
     */
    private static void setNavigationToEvents(final String eventId, final DrawModel.RoundItem roundItem, final ViewGroup roundItemViewGroup, final int sportId) {
        if (roundItem.eventsInfo.isEmpty()) {
            roundItemViewGroup.setOnClickListener(null);
            roundItemViewGroup.setEnabled(false);
        } else {
            roundItemViewGroup.setEnabled(true);
            final List<DrawModel.EventInfo> eventIds = roundItem.eventsInfo;
            // create custom click listener
            roundItemViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
                        public void run(LsFragmentActivity activity) {
                            if (activity instanceof EventListActivity) {

                                // With exactly one event there is no choice to make, so the detail
                                // opens directly.
                                if (eventIds.size() == 1) {
                                    // open event detail
                                    openEventDetail((EventListActivity) activity, eventId, eventIds.get(0).id, sportId);
                                } else { // open dialog
                                    AlertDialog.Builder builder = AlertDialogBuilderCompat.create(activity);
                                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_draw_events, null);
                                    builder.setView(dialogView);
                                    ListView listView = (ListView) dialogView.findViewById(R.id.listview);
                                    final EventPickerAdapter adapter = new EventPickerAdapter(activity.getLayoutInflater(), eventIds, eventId);
                                    listView.setAdapter(adapter);
                                    // The item listener is attached after show. The dialog is
                                    // hidden only when openEventDetail returns true, so picking
                                    // the event already open leaves the dialog up and shows a
                                    // toast instead.
                                    final AlertDialog dialog = builder.show();
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (openEventDetail((EventListActivity) activity, eventId, ((DrawModel.EventInfo) adapter.getItem(i)).id, sportId)) {
                                                dialog.hide();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns false and shows a translated toast when the chosen event equals fromEventId;
     * otherwise it asks the activity to show the detail fragment and returns true. For example,
     * fromEventId "A" with eventId "A" gives the toast and false.
     */
    private static boolean openEventDetail(EventListActivity activity, String fromEventId, String eventId, int sportId) {
        String tag;
        if (eventId.equals(fromEventId)) {
            Toast.makeText(activity, Translate.get("TRANS_PORTABLE_TOOLTIP_H2H_MATCH_ALREADY_OPEN"), Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else {
            tag = FragmentFactory.makeEventTag(eventId, null);
            activity.onItemSelected(FragmentFactory.getFragmentClass(), tag, FragmentFactory.makeEventArguments(eventId, null, sportId, 0), true);
            return true;
        }
    }

    /**
     * Lists the match's events in the picker dialog, marking the row of the event currently open.
     */
    private static class EventPickerAdapter extends BaseAdapter {

        final List<DrawModel.EventInfo> data;

        private EventPickerAdapter(LayoutInflater layoutInflater, List<DrawModel.EventInfo> data, String currentEventId) {
            this.layoutInflater = layoutInflater;
            this.data = data;
            this.eventId = currentEventId;
        }

        private final LayoutInflater layoutInflater;
        private final String eventId;

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return data.get(i).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // convertView is reused when given, and every field below is written again on each
            // call.
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.draw_event_picker_row, parent, false);
            } else {
                view = convertView;
            }
            TextView startTime = (TextView) view.findViewById(R.id.start_time);
            TextViewCustomFont homeParticipant = (TextViewCustomFont) view.findViewById(R.id.home_participant);
            TextViewCustomFont awayParticipant = (TextViewCustomFont) view.findViewById(R.id.away_participant);
            TextView result = (TextView) view.findViewById(R.id.results);
            DrawModel.EventInfo eventInfo = data.get(position);
            startTime.setText(Common.getH2hDate(eventInfo.startTime));

            homeParticipant.setText(eventInfo.homeParticipant.name);
            awayParticipant.setText(eventInfo.awayParticipant.name);

            // The winner is found by identity comparison against each participant and is shown in
            // bold.
            if (eventInfo.homeParticipant == eventInfo.winner) {
                homeParticipant.setFontWeight(CustomFont.FontWeight.bold);
                awayParticipant.setFontWeight(CustomFont.FontWeight.regular);
            } else if (eventInfo.awayParticipant == eventInfo.winner) {
                homeParticipant.setFontWeight(CustomFont.FontWeight.regular);
                awayParticipant.setFontWeight(CustomFont.FontWeight.bold);
            }

            // Both branches set the background because rows are recycled; only the currently open
            // event's row gets the highlighted color.
            if(eventInfo.id.equals(this.eventId)) {
                view.setBackgroundResource(R.color.highlighted_background);
            } else {
                view.setBackgroundResource(R.color.white);
            }

            // An event with an empty results text is shown as a dash.
            if(eventInfo.results.equals("")) {
                result.setText("-");
            } else {
                result.setText(eventInfo.results);
            }
            return view;
        }
    }
}
