package com.gartenix.islightt.bedwars.events;

import org.bukkit.Material;

/**
 * Enum que define os tipos de eventos especiais
 */
public enum EventType {

    /**
     * Months are 1–12 and day bounds are inclusive. HALLOWEEN (10/15–11/5) spans two months within
     * one year; no current entry crosses the year end.
     */
    CARNAVAL("§2Carnaval", 2, 15, 2, 28, Material.RAW_FISH),
    PASCOA("§bPáscoa", 3, 15, 4, 30, Material.EGG),
    FESTA_JUNINA("§eFesta Junina", 6, 1, 6, 30, Material.BLAZE_POWDER),
    HALLOWEEN("§6Halloween", 10, 15, 11, 5, Material.PUMPKIN),
    /**
     * NATAL ends 12/31, so it uses the non-wrapping branch and ends on the last day of the year.
     */
    NATAL("§cNatal", 12, 1, 12, 31, Material.WOOL);

    private final String coloredName;
    private final int startMonth;
    private final int startDay;
    private final int endMonth;
    private final int endDay;
    private final Material material;

    /**
     * Construtor do EventType
     * @param coloredName Nome colorido do evento
     * @param startMonth Mês de início (1-12)
     * @param startDay Dia de início
     * @param endMonth Mês de fim (1-12)
     * @param endDay Dia de fim
     * @param material Material que representa o evento
     */
    EventType(String coloredName, int startMonth, int startDay, int endMonth, int endDay, Material material) {
        this.coloredName = coloredName;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.material = material;
    }

    public String getColoredName() {
        return coloredName;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    /**
     * Retorna o nome do evento seguido do ano
     * @param year Ano do evento
     * @return Nome formatado com o ano
     */
    public String getDisplayName(int year) {
        // Example: NATAL with 2030 gives its coloured name followed by " 2030".
        return coloredName + " " + year;
    }

    public Material getMaterial() { return material; }
}
