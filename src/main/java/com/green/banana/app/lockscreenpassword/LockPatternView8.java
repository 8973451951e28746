/*
 * Shows a 3×3 unlock-pattern grid and turns touch gestures into an ordered list of cells. Touch
 * handling maps coordinates to cells through centered hit bands and appends each newly reached
 * cell to pattern, marking it in selected. Straight jumps over a middle cell also add the skipped
 * cell. The four listener callbacks report when a pattern starts, when a cell is added, when it
 * finishes and when it is cleared. onDraw paints the connecting path, then each cell's bitmaps,
 * then arrows between consecutive cells in the colour chosen by setDrawingColor. Cell hands out
 * nine shared instances, so cells can be compared by reference.
 */
package com.green.banana.app.lockscreenpassword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.green.b.app.lockscreenpassword.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LockPatternView8 extends View {
    /**
     * Reused on every draw: it is rewound instead of being reallocated.
     */
    private final Path linePath;
    /**
     * Scratch rectangle for partial redraws during ACTION_MOVE.
     */
    private final Rect invalidRect;
    private Bitmap defaultBitmap;
    private Bitmap touchedBitmap;
    private Bitmap areaBitmap;
    private final HashMap<IndicatorColor, Bitmap> indicatorBitmaps;
    private final HashMap<IndicatorColor, Bitmap> dragArrowBitmaps;
    private Bitmap currentIndicator;
    private Bitmap currentDragArrow;
    /**
     * Taken from defaultBitmap and used to center every cell bitmap and arrow, whatever its own
     * size.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean pendingFlag = false;
    private Paint bitmapPaint = new Paint();
    private Paint linePaint = new Paint();
    /**
     * Cells in the order they were visited. It must stay in step with selected: addCell,
     * resetPattern and setPattern update both together.
     */
    private ArrayList<Cell> pattern = new ArrayList<>(9);
    /**
     * Indexed [row][column]. A true entry means the cell is already in pattern, so getCellAt will
     * not return it again.
     */
    private boolean[][] selected = new boolean[3][3];
    /**
     * Last touch point, used as the loose end of the line that follows the finger; it is -1 until
     * the first touch.
     */
    private float inProgressX = -1;
    private float inProgressY = -1;
    /**
     * Computed in onSizeChanged and zero before the first layout, so hit tests and centers are
     * meaningless until then.
     */
    private float cellWidth;
    private float cellHeight;
    private boolean inputEnabled = true;
    private boolean inStealthMode = false;
    private boolean tactileFeedbackEnabled = true;
    private boolean patternInProgress = false;
    /**
     * The stroke width in onDraw is cellWidth × 0.5 × 0.5; a 200 px cell gives a 50 px line.
     */
    private float pathWidthFactor = 0.5f;
    /**
     * Only the central 60% of a cell reacts to touch. For a 200 px cell the band is 120 px wide
     * and starts 40 px in.
     */
    private float hitFactor = 0.6f;
    private OnPatternListener onPatternListener;
    private Vibrator vibrator;
    /**
     * Passed to Vibrator.vibrate with repeat index -1, so it plays once: 0 ms wait, 10 ms on, 20
     * ms off, 30 ms on.
     */
    private static final long[] VIBRATE_PATTERN = { 0, 10, 20, 30 };

    /**
     * Selects which indicator and arrow bitmaps setDrawingColor installs.
     */
    public enum IndicatorColor {
        GREEN, YELLOW, ORANGE, RED
    }
    /**
     * Called from onTouchEvent and addCell. onPatternCellAdded and onPatternDetected receive the
     * view's own live list, not a copy.
     */
    public interface OnPatternListener {

        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Loads every bitmap at construction. Cell sizes stay zero until onSizeChanged runs.
     */
    public LockPatternView8(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        linePath = new Path();
        invalidRect = new Rect();
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        // we're clickable
        setClickable(true);

        // draw the lines
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setAlpha(128); // semi-transparent, so we can see dots through it
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);


        defaultBitmap = loadBitmap(R.drawable.btn_code_lock_default1);
        touchedBitmap = loadBitmap(R.drawable.btn_code_lock_touched1);
        areaBitmap = loadBitmap(R.drawable.indicator_code_lock_point_area_default1);

        indicatorBitmaps = new HashMap<LockPatternView8.IndicatorColor, Bitmap>();
        indicatorBitmaps.put(IndicatorColor.GREEN, loadBitmap(R.drawable.indicator_code_lock_point_area_green1));
        indicatorBitmaps.put(IndicatorColor.YELLOW, loadBitmap(R.drawable.indicator_code_lock_point_area_yellow));
        indicatorBitmaps.put(IndicatorColor.ORANGE, loadBitmap(R.drawable.indicator_code_lock_point_area_orange));
        indicatorBitmaps.put(IndicatorColor.RED,    loadBitmap(R.drawable.indicator_code_lock_point_area_red));

        dragArrowBitmaps = new HashMap<LockPatternView8.IndicatorColor, Bitmap>();
        dragArrowBitmaps.put(IndicatorColor.GREEN, loadBitmap(R.drawable.indicator_code_lock_drag_direction_green_up));
        dragArrowBitmaps.put(IndicatorColor.YELLOW, loadBitmap(R.drawable.indicator_code_lock_drag_direction_yellow_up));
        dragArrowBitmaps.put(IndicatorColor.ORANGE, loadBitmap(R.drawable.indicator_code_lock_drag_direction_orange_up));
        dragArrowBitmaps.put(IndicatorColor.RED,    loadBitmap(R.drawable.indicator_code_lock_drag_direction_red_up));

        // Red is the starting colour until a caller picks another.
        setDrawingColor(IndicatorColor.RED);
        bitmapWidth  = defaultBitmap.getWidth();
        bitmapHeight = defaultBitmap.getHeight();

    }

    /**
     * Example: cellHeight 200, no top padding. The bands are [40,160], [240,360] and [440,560]. A
     * y of 200 falls between bands and returns -1.
     */
    private int findRow(final float y)
    {
        final float squareHeight = cellHeight;
        float hitSize = squareHeight * hitFactor;
        float offset = getPaddingTop() + (squareHeight - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            final float hitTop = offset + squareHeight * i;
            if (y >= hitTop && y <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private Bitmap loadBitmap(int res)
    {
        return BitmapFactory.decodeResource(getContext().getResources(), res);
    }

    /**
     * getCellAt already rejects visited cells. When the move is two rows and/or two columns in a
     * straight or diagonal line, the middle cell is inserted first. For example, last (0,0) and
     * new (0,2) add (0,1); last (0,0) and new (2,2) add (1,1). Each hit vibrates once when tactile
     * feedback is on.
     */
    private Cell checkForNewCell(float x, float y)
    {
        Cell cell = getCellAt(x, y);
        if(cell != null) {
            Cell fillInGapCell = null;
            final ArrayList<Cell> pattern = this.pattern;
            if(!pattern.isEmpty()) {
                final Cell lastCell = pattern.get(pattern.size() - 1);
                int dRow = cell.getRow()    - lastCell.getRow();
                int dCol = cell.getColumn() - lastCell.getColumn();

                int fillInRow = lastCell.getRow();
                int fillInCol = lastCell.getColumn();
                // For a knight-like move such as (0,0) to (1,2), neither test passes, so the
                // fill-in cell stays equal to the last cell.
                if(Math.abs(dRow) == 2 && Math.abs(dCol) != 1) {
                    fillInRow = lastCell.getRow() + ((dRow > 0) ? 1 : -1);
                }
                if(Math.abs(dCol) == 2 && Math.abs(dRow) != 1) {
                    fillInCol = lastCell.getColumn() + ((dCol > 0) ? 1 : -1);
                }
                fillInGapCell = Cell.of(fillInRow, fillInCol);
            }
            // When there is no jump, the fill-in cell is the last cell itself. The selected check
            // skips it, and it also skips a middle cell that was already visited.
            if(fillInGapCell != null && !selected[fillInGapCell.row][fillInGapCell.column]) {
                addCell(fillInGapCell);
            }
            addCell(cell);
            if(tactileFeedbackEnabled) {
                vibrator.vibrate(VIBRATE_PATTERN, -1);
            }
            return cell;
        }
        return null;
    }

    /**
     * Clears both the list and the visited matrix and redraws the whole view.
     */
    private void resetPattern()
    {
        pattern.clear();
        clearSelection();
        invalidate();
    }

    /**
     * Draws the arrow for the step from fromCell to toCell at the cell whose top-left corner is
     * (x, y). The angle is atan2(dRow, dCol) + 90: moving right gives 90°, moving down gives 180°,
     * so rotation is measured from the bitmap's upward direction. Pre-operations apply to the
     * bitmap in reverse order: first center it horizontally inside the area bitmap's width, then
     * rotate about the area's center, then move it into the cell.
     */
    private void drawArrow(Canvas canvas, float x, float y, Cell fromCell, Cell toCell) {
        final int toRow   = toCell.getRow();
        final int fromRow = fromCell.getRow();
        final int toCol   = toCell.getColumn();
        final int fromCol = fromCell.getColumn();

        final int offsetX = ((int) cellWidth - bitmapWidth) / 2;
        final int offsetY = ((int) cellHeight - bitmapHeight) / 2;

        final Matrix matrix = new Matrix();

        final int areaWidth  = areaBitmap.getWidth();
        final int areaHeight = areaBitmap.getHeight();
        final float angle = (float)Math.toDegrees((float)Math.atan2(toRow - fromRow, toCol - fromCol)) + 90;

        matrix.setTranslate(x + offsetX, y + offsetY);
        matrix.preRotate(angle, areaWidth / 2f, areaHeight / 2f);
        matrix.preTranslate((areaWidth - currentDragArrow.getWidth()) / 2f, 0);

        canvas.drawBitmap(currentDragArrow, matrix, bitmapPaint);
    }

    /**
     * Unvisited cells, and every cell in stealth mode, use the plain area and default bitmaps.
     * Visited cells use the colour indicator, with the touched overlay only while the finger is
     * down.
     */
    private void drawCell(Canvas canvas, int x, int y, boolean partOfPattern)
    {
        final Bitmap base;
        final Bitmap extra;

        if(!partOfPattern || inStealthMode) {
            base  = areaBitmap;
            extra = defaultBitmap;
        } else if(patternInProgress) {
            base  = currentIndicator;
            extra = touchedBitmap;
        } else {
            base  = currentIndicator;
            extra = defaultBitmap;
        }
        final int xOffset = (int) ((cellWidth   - bitmapWidth ) / 2f);
        final int yOffset = (int) ((cellHeight  - bitmapHeight) / 2f);

        canvas.drawBitmap(base,  x + xOffset, y + yOffset, bitmapPaint);
        canvas.drawBitmap(extra, x + xOffset, y + yOffset, bitmapPaint);
    }

    /**
     * Marks the cell before adding it, so a listener reading selected during the callback sees it
     * as visited.
     */
    private void addCell(Cell cell)
    {
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);

        if(onPatternListener != null) {
            onPatternListener.onPatternCellAdded(pattern);
        }
    }

    /**
     * Example: no left padding, cellWidth 200, c = 2 gives 400 + 100 = 500.
     */
    private float getCenterX(int c)
    {
        return getPaddingLeft() + (c * cellWidth) + (cellWidth / 2f);
    }

    /**
     * Uses the same banding as findRow, applied to columns.
     */
    private int findColumn(final float x)
    {
        final float squareWidth = cellWidth;
        int columnHit = -1;

        float hitSize = squareWidth * hitFactor;
        float offset = getPaddingLeft() + (squareWidth - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            final float hitLeft = offset + squareWidth * i;
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                columnHit = i;
                break;
            }
        }

        return columnHit;
    }

    /**
     * Returns null when the point lies between hit bands or on a cell already in the pattern.
     */
    private Cell getCellAt(float x, float y)
    {
        final int row = findRow(y);
        if(row < 0) {
            return null;
        }
        final int col = findColumn(x);
        if(col < 0) {
            return null;
        }
        if(selected[row][col]) {
            return null;
        }
        return Cell.of(row, col);
    }

    private void clearSelection() {
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
    }

    private float getCenterY(int r)
    {
        return getPaddingTop() + (r * cellHeight) + (cellHeight / 2f);
    }

    /**
     * Returns the internal list itself. Changing it changes what the view draws, and selected is
     * not updated to match.
     */
    public ArrayList<Cell> getPattern()
    {
        return pattern;
    }

    /**
     * Paints in three layers: the path first, then the cells over it, then the arrows on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final ArrayList<Cell> pattern = this.pattern;
        final int count = pattern.size();
        final boolean[][] cellStates = selected;

        final float squareWidth = cellWidth;
        final float squareHeight = cellHeight;

        float lineWidth = squareWidth * pathWidthFactor * 0.5f;
        linePaint.setStrokeWidth(lineWidth);

        final Path currentPath = linePath;
        currentPath.rewind();

        // draw the connecting lines
        boolean drawPath = false;
        // Stealth mode skips both the lines and the arrows, and drawCell draws visited cells as
        // plain cells.
        if(!inStealthMode) {
            drawPath = true; // only draw this data if we're not in stealth mode

            boolean anyCircles = false;
            for(int i = 0; i < count; i++) {
                Cell cell = pattern.get(i);

                // only draw line to this cell if the cell has
                // been visited already;
                if(!cellStates[cell.row][cell.column]) {
                    break;
                }
                anyCircles = true;

                final float centerX = getCenterX(cell.column);
                final float centerY = getCenterY(cell.row);
                if(i == 0) {
                    currentPath.moveTo(centerX, centerY);
                } else {
                    currentPath.lineTo(centerX, centerY);
                }
            }

            // add last in progress section
            if(patternInProgress && anyCircles) {
                currentPath.lineTo(inProgressX, inProgressY);
            }
            canvas.drawPath(currentPath, linePaint);
        }

        // draw the cells
        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();

        for(int i = 0; i < 3; i++) {
            final float rowY = paddingTop + (i * squareHeight);
            for(int j = 0; j < 3; j++) {
                final float x = paddingLeft + (j * squareWidth);
                drawCell(canvas, (int) x, (int) rowY, cellStates[i][j]);
            }
        }

        // Bitmap filtering is switched on so rotated arrows are smoothed, then restored so the
        // cell drawing in later frames is unaffected.
        boolean oldFilterBitmap = (bitmapPaint.getFlags() & Paint.FILTER_BITMAP_FLAG) != 0;
        bitmapPaint.setFilterBitmap(true);

        if(drawPath) {
            // There is one arrow per consecutive pair, so n cells give n−1 arrows, each anchored
            // at its starting cell's top-left corner.
            for (int j = 0; j < count - 1; j++)
            {
                Cell cell1 = pattern.get(j);
                Cell cell2 = pattern.get(j + 1);

                if(!cellStates[cell2.row][cell2.column]) {
                    break;
                }

                drawArrow(canvas, paddingLeft + cell1.column * cellWidth, paddingTop + cell1.row * cellHeight, cell1, cell2);
            }
        }
        bitmapPaint.setFilterBitmap(oldFilterBitmap);
    }

    /**
     * The measure modes are ignored: the view takes the smaller offered size in both directions,
     * so 1080×1500 becomes 1080×1080.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int side = (width < height) ? width : height;
        setMeasuredDimension(side, side);
    }

    /**
     * Cells split the padded content area into thirds; a width of 600 with 30 px padding on each
     * side gives 540 / 3 = 180.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int width = w - getPaddingLeft() - getPaddingRight();
        cellWidth = width / 3.0f;

        final int height = h - getPaddingTop() - getPaddingBottom();
        cellHeight = height / 3.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false leaves the event unconsumed when input is off or the view is disabled.
        if(!inputEnabled || !isEnabled()) {
            return false;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                // Every new touch starts from an empty pattern. patternInProgress and the start or
                // cleared callback change only when a listener is set.
                resetPattern();
                final Cell hitCell = checkForNewCell(x, y);
                if(hitCell != null && onPatternListener != null) {
                    patternInProgress = true;
                    onPatternListener.onPatternStart();
                } else if(onPatternListener != null) {
                    patternInProgress = false;
                    onPatternListener.onPatternCleared();
                }
                if(hitCell != null) {
                    final float startX = getCenterX(hitCell.column);
                    final float startY = getCenterY(hitCell.row);

                    final float widthOffset = cellWidth / 2f;
                    final float heightOffset = cellHeight / 2f;

                    // Only the hit cell's area is redrawn.
                    invalidate((int) (startX - widthOffset),
                            (int) (startY - heightOffset),
                            (int) (startX + widthOffset),
                            (int) (startY + heightOffset));
                }
                // Recorded even when the touch missed, so a later move has a point to compare
                // against.
                inProgressX = x;
                inProgressY = y;

                return true;
            }
            case MotionEvent.ACTION_UP: {
                final List<Cell> pattern = this.pattern;
                // An empty pattern or a missing listener leaves the state unchanged and reports
                // nothing.
                if(!pattern.isEmpty() && onPatternListener != null) {
                    patternInProgress = false;
                    onPatternListener.onPatternDetected(pattern);
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {

                // The sizes before and after the hit test show how many cells this move added: 0,
                // 1, or 2 when a gap was filled.
                final int patternSizePreHitDetect = pattern.size();
                final Cell hitCell = checkForNewCell(x, y);
                final int patternSize = pattern.size();
                // Starts the pattern here when the first cell is reached by dragging after a down
                // that missed.
                if(hitCell != null && onPatternListener != null && patternSize == 1) {
                    patternInProgress = true;
                    onPatternListener.onPatternStart();
                }

                // note current x and y for rubber banding of in progress patterns
                final float dx = Math.abs(x - inProgressX);
                final float dy = Math.abs(y - inProgressY);
                // The loose end is updated only after a movement of more than 1% of a cell in
                // total distance, for example 2 px for a 200 px cell.
                if(dx + dy > cellWidth * 0.01f) {
                    final float oldX = inProgressX;
                    final float oldY = inProgressY;

                    inProgressX = x;
                    inProgressY = y;

                    if(patternInProgress && patternSize > 0) {
                        // figure out which circles we are updating
                        // The padding equals half the stroke width, so the line's edges are
                        // redrawn too.
                        final float radius = (cellWidth * pathWidthFactor) * 0.5f;
                        final int lastIndex = patternSize - 1;
                        Cell lastCell = pattern.get(lastIndex);

                        final float lastCenterX = getCenterX(lastCell.column);
                        final float lastCenterY = getCenterY(lastCell.row);

                        // bounds of the segment from the last cell to the current touch point
                        float invalidateLeft;
                        float invalidateRight;
                        if(lastCenterX < x) {
                            invalidateLeft = lastCenterX;
                            invalidateRight = x;
                        } else {
                            invalidateLeft = x;
                            invalidateRight = lastCenterX;
                        }
                        float invalidateTop;
                        float invalidateBottom;
                        if(lastCenterY < y) {
                            invalidateTop = lastCenterY;
                            invalidateBottom = y;
                        } else {
                            invalidateTop = y;
                            invalidateBottom = lastCenterY;
                        }
                        // Covers the segment from the last cell to the new touch point; the union
                        // below adds the segment to the previous point, so the old line gets
                        // erased.
                        invalidRect.set((int) (invalidateLeft - radius), (int) (invalidateTop - radius),
                                (int) (invalidateRight + radius), (int) (invalidateBottom + radius));

                        // add the segment from the last cell to the previous touch point
                        if(lastCenterX < oldX) {
                            invalidateLeft = lastCenterX;
                            invalidateRight = oldX;
                        } else {
                            invalidateLeft = oldX;
                            invalidateRight = lastCenterX;
                        }
                        if(lastCenterY < oldY) {
                            invalidateTop = lastCenterY;
                            invalidateBottom = oldY;
                        } else {
                            invalidateTop = oldY;
                            invalidateBottom = lastCenterY;
                        }
                        invalidRect.union((int) (invalidateLeft - radius), (int) (invalidateTop - radius),
                                (int) (invalidateRight + radius), (int) (invalidateBottom + radius));
                        // When this move added a cell, the rectangle is replaced by a box spanning
                        // the new cell and the cell that was last before the move, widened by half
                        // a cell on each side.
                        if(hitCell != null) {
                            float wCenterX = getCenterX(hitCell.column);
                            float wCenterY = getCenterY(hitCell.row);
                            float endX;
                            float endY;
                            if(patternSize >= 2) {
                                // the cell that was last before this move
                                lastCell = pattern.get(lastIndex - (patternSize - patternSizePreHitDetect));
                                endX = getCenterX(lastCell.column);
                                endY = getCenterY(lastCell.row);

                                float tmp;
                                // The swaps leave wCenter as the smaller corner and end as the
                                // larger one, so the rectangle is well formed.
                                if(!(wCenterX < endX)) {
                                    tmp = endX;
                                    endX = wCenterX;
                                    wCenterX = tmp;
                                }
                                if(!(wCenterY < endY)) {
                                    tmp = wCenterY;
                                    wCenterY = endY;
                                    endY = tmp;
                                }
                            } else {
                                endX = wCenterX;
                                endY = wCenterY;
                            }

                            final float widthOffset = cellWidth / 2f;
                            final float heightOffset = cellHeight / 2f;

                            invalidRect.set((int) (wCenterX - widthOffset),
                                    (int) (wCenterY - heightOffset),
                                    (int) (endX + widthOffset),
                                    (int) (endY + heightOffset));
                        }
                        invalidate(invalidRect);
                    } else {
                        // The whole view is redrawn when no pattern is in progress or the pattern
                        // is empty.
                        invalidate();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pattern and reports it as cleared when a listener
                // exists.
                resetPattern();
                if(onPatternListener != null) {
                    patternInProgress = false;
                    onPatternListener.onPatternCleared();
                }
                return true;
        }
        // Other actions are not consumed.
        return false;
    }

    /**
     * All four colours are mapped in the constructor, so both lookups find a bitmap for any enum
     * value.
     */
    public void setDrawingColor(IndicatorColor color) {
        currentIndicator = indicatorBitmaps.get(color);
        currentDragArrow = dragArrowBitmaps.get(color);
        invalidate();
    }

    /**
     * Nothing is redrawn here; the change shows on the next draw.
     */
    public void setInStealthMode(boolean inStealthMode)
    {
        this.inStealthMode = inStealthMode;
    }


    public void setOnPatternListener(OnPatternListener onPatternListener)
    {
        this.onPatternListener = onPatternListener;
    }

    /**
     * Copies the cells into the internal list and marks them visited, without calling the listener
     * or redrawing.
     */
    public void setPattern(List<Cell> pattern) {
        this.pattern.clear();
        this.pattern.addAll(pattern);
        clearSelection();
        for (Cell cell : pattern) {
            selected[cell.row][cell.column] = true;
        }
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * All nine instances are created once in the static block, and of() hands back the shared one,
     * so the same position always gives the same object.
     */
    public static class Cell {
        private static Cell[][] sCells = new Cell[3][3];
        private int row;
        private int column;
        static {
            for(int i = 0; i < 3; i++) {
                for(int j = 0; j < 3; j++) {
                    sCells[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            checkRange(row, column);
            this.row = row;
            this.column = column;
        }

        public static synchronized Cell of(int row, int column) {
            checkRange(row, column);
            return sCells[row][column];
        }

        /**
         * Rows or columns outside 0–2 throw IllegalArgumentException, both from of() and from the
         * constructor.
         */
        private static void checkRange(int row, int column) {
            if(row < 0 || row > 2) {
                throw new IllegalArgumentException("row must be in range 0-2");
            }
            if(column < 0 || column > 2) {
                throw new IllegalArgumentException("column must be in range 0-2");
            }
        }

        public int getRow() {
            return row;
        }
        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }
}
