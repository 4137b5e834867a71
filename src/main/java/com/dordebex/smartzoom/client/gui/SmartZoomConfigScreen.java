/*
 * Presents an editable panel for five client zoom settings, drawn as filled rectangles and text
 * instead of widget objects. Values are copied from SmartZoomConfig into fields when m_7856_ runs.
 * They are then edited locally by clicks, scrolls and keys, and written back only by apply, which
 * afterwards calls SmartZoomController.onConfigChanged. Drawing and hit-testing each recompute the
 * same geometry from panelLeft, panelTop, panelWidth and the row constants, so any layout change
 * must be made in both the draw and click code. Closing without apply discards edits, since
 * nothing else writes the config.
 */
package com.dordebex.smartzoom.client.gui;

import com.dordebex.smartzoom.SmartZoomConfig;
import com.dordebex.smartzoom.client.SmartZoomController;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class SmartZoomConfigScreen extends Screen {
    private static final int PANEL_HEIGHT = 230;
    private static final int ROW_HEIGHT = 28;
    /**
     * Row n starts at panelTop + 43 + 28n. Only the top 22 pixels of each 28 are drawn and
     * clickable, so clicks in the 6-pixel gaps are ignored. Row 4 spans 155 to 177, clear of the
     * buttons at 194.
     */
    private static final int FIRST_ROW_OFFSET = 43;

    private final Screen parent;

    /**
     * Working copies that reach SmartZoomConfig only through apply.
     */
    private int maximumZoom;
    private double animationSpeed;
    private boolean smoothSensitivity;
    private boolean invertScroll;
    private boolean rememberLast;

    /**
     * An empty status means no status line is drawn; any edit clears it again.
     */
    private String status = "";
    private int statusColor = 0xFF75F0B6;

    public SmartZoomConfigScreen(Screen parent) {
        super(Component.m_237113_("Smart Zoom Config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Reloading from config here means a freshly opened screen shows stored values, not
        // unsaved edits left in an earlier instance.
        maximumZoom = SmartZoomConfig.MAXIMUM_ZOOM.get();
        animationSpeed = SmartZoomConfig.ANIMATION_SPEED.get();
        smoothSensitivity = SmartZoomConfig.SMOOTH_SENSITIVITY.get();
        invertScroll = SmartZoomConfig.INVERT_SCROLL.get();
        rememberLast = SmartZoomConfig.REMEMBER_LAST_ZOOM.get();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);

        int x = panelLeft();
        int y = panelTop();

        graphics.m_280509_(x, y, x + panelWidth(), y + PANEL_HEIGHT, 0xE20B1217);
        graphics.m_280509_(x, y, x + panelWidth(), y + 2, 0xFF4EDDE8);
        graphics.m_280653_(f_96547_, f_96539_, this.f_96543_ / 2, y + 10, 0xFFF4FDFF);
        graphics.m_280137_(f_96547_, "Client-side settings", this.f_96543_ / 2, y + 25, 0xFF8CA0A8);

        drawNumberRow(graphics, mouseX, mouseY, 0, "Maximum Zoom", maximumZoom + "x");
        drawNumberRow(graphics, mouseX, mouseY, 1, "Zoom Animation Speed", String.format(Locale.ROOT, "%.0f", animationSpeed));
        drawToggleRow(graphics, mouseX, mouseY, 2, "Smooth Sensitivity", smoothSensitivity);
        drawToggleRow(graphics, mouseX, mouseY, 3, "Invert Scroll Direction", invertScroll);
        drawToggleRow(graphics, mouseX, mouseY, 4, "Remember Last Zoom", rememberLast);

        int buttonY = y + PANEL_HEIGHT - 36;
        // Eight-pixel margins on both sides and two eight-pixel gaps take 32 pixels. For example,
        // a panel width of 280 gives three buttons of 82, and the division remainder is left at
        // the right edge.
        int buttonWidth = (panelWidth() - 32) / 3;
        int left = x + 8;

        drawButton(graphics, mouseX, mouseY, left, buttonY, buttonWidth, "Apply");
        drawButton(graphics, mouseX, mouseY, left + buttonWidth + 8, buttonY, buttonWidth, "Save & Done");
        drawButton(graphics, mouseX, mouseY, left + (buttonWidth + 8) * 2, buttonY, buttonWidth, "Cancel");

        if (!status.isEmpty()) {
            graphics.m_280137_(f_96547_, status, this.f_96543_ / 2, y + PANEL_HEIGHT - 13, statusColor);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }

        int x = panelLeft();
        int y = panelTop();
        int right = x + panelWidth();

        // Rows are tested before the buttons. A click inside a numeric row but off its minus and
        // plus controls drops through, misses every button and returns false.
        for (int row = 0; row < 5; row++) {
            int rowY = y + FIRST_ROW_OFFSET + row * ROW_HEIGHT;
            if (mouseY < rowY || mouseY >= rowY + ROW_HEIGHT - 6 || mouseX < x + 8 || mouseX >= right - 8) {
                continue;
            }

            // Rows 0 and 1 are numeric, the rest are toggles
            if (row > 1) {
                toggle(row);
                return true;
            }

            // Here right is the panel edge, while drawNumberRow measures from eight pixels inside
            // it. So right - 102 and right - 34 land on the same spots as its right - 94 and right
            // - 26.
            int minusX = right - 102;
            int plusX = right - 34;
            if (mouseX >= minusX && mouseX < minusX + 26) {
                adjustNumber(row, -1);
                return true;
            }
            if (mouseX >= plusX && mouseX < plusX + 26) {
                adjustNumber(row, 1);
                return true;
            }
        }

        int buttonY = y + PANEL_HEIGHT - 36;
        int buttonWidth = (panelWidth() - 32) / 3;
        int left = x + 8;

        if (inside(mouseX, mouseY, left, buttonY, buttonWidth, 20)) {
            apply(false);
            return true;
        }
        if (inside(mouseX, mouseY, left + buttonWidth + 8, buttonY, buttonWidth, 20)) {
            apply(true);
            return true;
        }
        if (inside(mouseX, mouseY, left + (buttonWidth + 8) * 2, buttonY, buttonWidth, 20)) {
            m_7379_();
            return true;
        }

        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int y = panelTop();
        for (int row = 0; row < 2; row++) {
            int rowY = y + FIRST_ROW_OFFSET + row * ROW_HEIGHT;
            if (mouseY >= rowY && mouseY < rowY + ROW_HEIGHT - 6
                    && mouseX >= panelLeft() + 8 && mouseX < panelLeft() + panelWidth() - 8) {
                // Only the sign of delta is used, so one scroll event moves exactly one step
                // however large the delta is; a zero delta counts as a step down.
                adjustNumber(row, delta > 0 ? 1 : -1);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes, Enter / keypad Enter saves and closes
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        if (keyCode == 257 || keyCode == 335) {
            apply(true);
            return true;
        }
        return false;
    }

    @Override
    public void m_7379_() {
        // The null check on f_96541_ skips the screen switch when that field is unset.
        if (f_96541_ != null) {
            f_96541_.m_91152_(parent);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void apply(boolean close) {
        // All five values are written before the controller is notified, so onConfigChanged sees
        // the new set in full.
        SmartZoomConfig.MAXIMUM_ZOOM.set(maximumZoom);
        SmartZoomConfig.ANIMATION_SPEED.set(animationSpeed);
        SmartZoomConfig.SMOOTH_SENSITIVITY.set(smoothSensitivity);
        SmartZoomConfig.INVERT_SCROLL.set(invertScroll);
        SmartZoomConfig.REMEMBER_LAST_ZOOM.set(rememberLast);
        SmartZoomController.onConfigChanged();

        // When close is false the screen stays open and shows this message until the next edit
        // clears it.
        status = "Settings saved";
        statusColor = 0xFF75F0B6;

        if (close && f_96541_ != null) {
            f_96541_.m_91152_(parent);
        }
    }

    private void adjustNumber(int row, int direction) {
        if (row == 0) {
            // Zoom moves in steps of 10 with bounds 10 and 100 passed to Mth.m_14045_; for
            // example, 30 plus one step becomes 40.
            maximumZoom = Mth.m_14045_(maximumZoom + direction * 10, 10, 100);
        } else {
            // Speed moves by 1 per step, with bounds 2.0 and 30.0, and the row label formats it
            // with no decimals.
            animationSpeed = Mth.m_14008_(animationSpeed + direction, 2.0D, 30.0D);
        }
        status = "";
    }

    private void toggle(int row) {
        // Rows 0 and 1 never reach here, because the click handler sends only rows above 1 to
        // toggle.
        if (row == 2) {
            smoothSensitivity = !smoothSensitivity;
        }
        if (row == 3) {
            invertScroll = !invertScroll;
        }
        if (row == 4) {
            rememberLast = !rememberLast;
        }
        status = "";
    }

    private void drawNumberRow(GuiGraphics graphics, int mouseX, int mouseY, int row, String label, String value) {
        int x = panelLeft() + 8;
        int right = panelLeft() + panelWidth() - 8;
        int y = panelTop() + FIRST_ROW_OFFSET + row * ROW_HEIGHT;

        // The hover highlight uses the same band as the click test, so the lit area matches the
        // area that responds.
        graphics.m_280509_(x, y, right, y + ROW_HEIGHT - 6,
                inside(mouseX, mouseY, x, y, right - x, ROW_HEIGHT - 6) ? 0xD5263942 : 0xB91A282F);
        graphics.m_280056_(f_96547_, label, x + 8, y + 7, 0xFFE5F0F3, false);

        int minusX = right - 94;
        int plusX = right - 26;
        drawSmallControl(graphics, mouseX, mouseY, minusX, y + 2, "-");
        drawSmallControl(graphics, mouseX, mouseY, plusX, y + 2, "+");
        graphics.m_280137_(f_96547_, value, right - 47, y + 7, 0xFF75EAF2);
    }

    private void drawToggleRow(GuiGraphics graphics, int mouseX, int mouseY, int row, String label, boolean on) {
        int x = panelLeft() + 8;
        int right = panelLeft() + panelWidth() - 8;
        int y = panelTop() + FIRST_ROW_OFFSET + row * ROW_HEIGHT;

        graphics.m_280509_(x, y, right, y + ROW_HEIGHT - 6,
                inside(mouseX, mouseY, x, y, right - x, ROW_HEIGHT - 6) ? 0xD5263942 : 0xB91A282F);
        graphics.m_280056_(f_96547_, label, x + 8, y + 7, 0xFFE5F0F3, false);

        // The switch box spans from 54 to 5 pixels inside the row edge, and its label is centred
        // at right - 29, about its midpoint.
        graphics.m_280509_(right - 54, y + 3, right - 5, y + 19, on ? 0xD838A99A : 0xD8566268);
        graphics.m_280137_(f_96547_, on ? "ON" : "OFF", right - 29, y + 7, on ? 0xFFFFFFFF : 0xFFD7DEE0);
    }

    private void drawSmallControl(GuiGraphics graphics, int mouseX, int mouseY, int x, int y, String label) {
        graphics.m_280509_(x, y, x + 26, y + 18, inside(mouseX, mouseY, x, y, 26, 18) ? 0xFF3B6570 : 0xFF29454E);
        graphics.m_280137_(f_96547_, label, x + 13, y + 5, 0xFFFFFFFF);
    }

    private void drawButton(GuiGraphics graphics, int mouseX, int mouseY, int x, int y, int width, String label) {
        boolean hovered = inside(mouseX, mouseY, x, y, width, 20);
        graphics.m_280509_(x, y, x + width, y + 20, hovered ? 0xFF397886 : 0xFF28545E);
        graphics.m_280137_(f_96547_, label, x + width / 2, y + 6, 0xFFFFFFFF);
    }

    private int panelWidth() {
        // Width is the screen width less 20, kept between 250 and 390; a 300-wide screen gives 280
        // and a 1000-wide one gives 390. Below a screen width of 250 the panel is wider than the
        // screen and panelLeft goes negative.
        return Math.min(390, Math.max(250, this.f_96543_ - 20));
    }

    private int panelLeft() {
        return (this.f_96543_ - panelWidth()) / 2;
    }

    private int panelTop() {
        // The panel top is never less than 5. On a 200-tall screen, (200 - 230) / 2 is -15, so 5
        // is used and the panel runs past the bottom.
        return Math.max(5, (this.f_96544_ - PANEL_HEIGHT) / 2);
    }

    private static boolean inside(double x, double y, int left, int top, int width, int height) {
        // Bounds are half-open: the left and top edges count as inside, while the right and bottom
        // edges do not, matching the ranges that the drawn rectangles fill.
        return x >= left && x < left + width && y >= top && y < top + height;
    }
}
