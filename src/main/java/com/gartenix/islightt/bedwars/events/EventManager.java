package com.gartenix.islightt.bedwars.events;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gerenciador de eventos para missões especiais
 */
public class EventManager {

    /**
     * Lazy singleton without synchronization: calls from two threads at once could create two
     * instances.
     */
    private static EventManager instance;

    // Missões por evento: eventId -> Set de missionIds
    private final Map<String, Set<String>> eventMissions;

    // Eventos ativos: eventId -> EventType
    private final Map<String, EventType> activeEvents;

    // Missões completadas em eventos: UUID -> (EventType -> Set de missionIds)
    private final Map<UUID, Map<EventType, Set<String>>> completedEventMissions;

    // Eventos forçados manualmente
    private final Set<EventType> forcedActiveEvents = new HashSet<>();

    /**
     * Only completion data uses a concurrent map; eventMissions, activeEvents and
     * forcedActiveEvents are plain hash collections.
     */
    private EventManager() {
        this.eventMissions = new HashMap<>();
        this.activeEvents = new HashMap<>();
        this.completedEventMissions = new ConcurrentHashMap<>();
    }

    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * Verifica se um evento está ativo baseado na data atual ou forçado manualmente
     * @param eventType Tipo do evento
     * @return true se o evento estiver ativo
     */
    public boolean isEventActive(EventType eventType) {
        // Primeiro verifica se está forçado manualmente
        if (forcedActiveEvents.contains(eventType)) {
            // A forced event counts as active regardless of the calendar.
            return true;
        }

        // The check uses only month and day, so the year and the server's default time zone decide
        // the date.
        LocalDate now = LocalDate.now();
        int currentMonth = now.getMonthValue();
        int currentDay = now.getDayOfMonth();

        // Verifica se está dentro do período
        if (eventType.getStartMonth() <= eventType.getEndMonth()) {
            // Evento não atravessa o fim do ano (ex: Carnaval)
            return (currentMonth > eventType.getStartMonth() ||
                    (currentMonth == eventType.getStartMonth() && currentDay >= eventType.getStartDay())) &&
                    (currentMonth < eventType.getEndMonth() ||
                            (currentMonth == eventType.getEndMonth() && currentDay <= eventType.getEndDay()));
        } else {
            // Evento atravessa o fim do ano
            return (currentMonth > eventType.getStartMonth() ||
                    (currentMonth == eventType.getStartMonth() && currentDay >= eventType.getStartDay())) ||
                    (currentMonth < eventType.getEndMonth() ||
                            (currentMonth == eventType.getEndMonth() && currentDay <= eventType.getEndDay()));
        }
    }

    /**
     * Força um evento a ficar ativo manualmente
     * @param eventType Tipo do evento para ativar
     */
    public void forceActivateEvent(EventType eventType) {
        forcedActiveEvents.add(eventType);
        String eventId = getEventId(eventType);
        // The active-events map is keyed by an id that includes the current year, so the entry
        // stays tied to the year in which it was forced.
        activeEvents.put(eventId, eventType);
    }

    /**
     * Força um evento a ficar inativo manualmente
     * @param eventType Tipo do evento para desativar
     */
    public void forceDeactivateEvent(EventType eventType) {
        forcedActiveEvents.remove(eventType);
        String eventId = getEventId(eventType);
        
        // Só remove da lista de eventos ativos se não estiver ativo por data natural
        if (!isEventNaturallyActive(eventType)) {
            activeEvents.remove(eventId);
        }
    }

    /**
     * Verifica se um evento está ativo naturalmente por data (sem considerar forçamento)
     * @param eventType Tipo do evento
     * @return true se o evento estiver ativo por data natural
     */
    private boolean isEventNaturallyActive(EventType eventType) {
        // Same date test as isEventActive but ignores forcedActiveEvents; the two copies must be
        // kept in step.
        LocalDate now = LocalDate.now();
        int currentMonth = now.getMonthValue();
        int currentDay = now.getDayOfMonth();

        // Verifica se está dentro do período
        if (eventType.getStartMonth() <= eventType.getEndMonth()) {
            // Evento não atravessa o fim do ano (ex: Carnaval)
            return (currentMonth > eventType.getStartMonth() ||
                    (currentMonth == eventType.getStartMonth() && currentDay >= eventType.getStartDay())) &&
                    (currentMonth < eventType.getEndMonth() ||
                            (currentMonth == eventType.getEndMonth() && currentDay <= eventType.getEndDay()));
        } else {
            // Evento atravessa o fim do ano
            return (currentMonth > eventType.getStartMonth() ||
                    (currentMonth == eventType.getStartMonth() && currentDay >= eventType.getStartDay())) ||
                    (currentMonth < eventType.getEndMonth() ||
                            (currentMonth == eventType.getEndMonth() && currentDay <= eventType.getEndDay()));
        }
    }

    /**
     * Verifica se um evento foi forçado manualmente
     * @param eventType Tipo do evento
     * @return true se o evento foi forçado manualmente
     */
    public boolean isEventForced(EventType eventType) {
        return forcedActiveEvents.contains(eventType);
    }

    /**
     * Gera o ID único do evento baseado no tipo e ano atual
     * @param eventType Tipo do evento
     * @return ID do evento
     */
    public String getEventId(EventType eventType) {
        // Example: HALLOWEEN in 2030 gives "halloween_2030". Missions added in one year are not
        // found under the next year's id. An event that crosses the year end keeps the year it
        // started in until its end month is over.
        LocalDate now = LocalDate.now();
        int eventYear = now.getYear() - (eventType.getStartMonth() > eventType.getEndMonth() && now.getMonthValue() <= eventType.getEndMonth() ? 1 : 0);
        return eventType.name().toLowerCase() + "_" + eventYear;
    }

    /**
     * Adiciona uma missão a um evento
     * @param eventType Tipo do evento
     * @param missionId ID da missão
     */
    public void addEventMission(EventType eventType, String missionId) {
        String eventId = getEventId(eventType);
        // Missions are stored per year-specific id, so the same mission id can belong to one event
        // across separate years.
        eventMissions.computeIfAbsent(eventId, k -> new HashSet<>()).add(missionId);

        // Se o evento está ativo, adiciona aos eventos ativos
        if (isEventActive(eventType)) {
            activeEvents.put(eventId, eventType);
        }
    }

    /**
     * Remove uma missão de um evento
     * @param eventType Tipo do evento
     * @param missionId ID da missão
     */
    public void removeEventMission(EventType eventType, String missionId) {
        String eventId = getEventId(eventType);
        Set<String> missions = eventMissions.get(eventId);
        if (missions != null) {
            missions.remove(missionId);
            // Removing the last mission also drops the event from activeEvents, even if it is
            // forced or in date.
            if (missions.isEmpty()) {
                eventMissions.remove(eventId);
                activeEvents.remove(eventId);
            }
        }
    }

    /**
     * Obtém todas as missões de um evento
     * @param eventType Tipo do evento
     * @return Set com IDs das missões do evento
     */
    public Set<String> getEventMissions(EventType eventType) {
        String eventId = getEventId(eventType);
        // A missing event returns a fresh, detached set; adding to it does not register missions.
        return eventMissions.getOrDefault(eventId, new HashSet<>());
    }

    /**
     * Verificação ainda não implementada; use hasCompletedAllEventMissions
     * @param playerId UUID do jogador
     * @param eventType Tipo do evento
     * @return sempre false
     */
    public boolean hasCompletedEventMissions(UUID playerId, EventType eventType) {
        String eventId = getEventId(eventType);
        Set<String> missions = eventMissions.get(eventId);

        if (missions == null || missions.isEmpty()) {
            return false;
        }

        // Returns false in every case, even when missions exist.
        return false;
    }

    /**
     * Marca uma missão como completada em um evento para um jogador
     * @param playerId UUID do jogador
     * @param eventType Tipo do evento
     * @param missionId ID da missão
     */
    public void markEventMissionCompleted(UUID playerId, EventType eventType, String missionId) {
        // The inner set is a plain HashSet, so concurrent adds for the same player and event are
        // not synchronized. Completions are keyed by EventType, not by year, so they carry over
        // between years.
        completedEventMissions.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(eventType, k -> new HashSet<>())
                .add(missionId);
    }

    /**
     * Marca uma missão genérica como completada em um evento para um jogador
     * @param playerId UUID do jogador
     * @param eventType Tipo do evento
     */
    public void markEventMissionCompleted(UUID playerId, EventType eventType) {
        // Para missões de evento genéricas (quando a missão não tem ID específico)
        markEventMissionCompleted(playerId, eventType, "general");
    }

    /**
     * Verifica se um jogador completou uma missão específica em um evento
     * @param playerId UUID do jogador
     * @param eventType Tipo do evento
     * @param missionId ID da missão
     * @return true se a missão foi completada
     */
    public boolean hasCompletedEventMission(UUID playerId, EventType eventType, String missionId) {
        Map<EventType, Set<String>> playerCompletions = completedEventMissions.get(playerId);
        if (playerCompletions == null) {
            return false;
        }

        Set<String> eventCompletions = playerCompletions.get(eventType);
        return eventCompletions != null && eventCompletions.contains(missionId);
    }

    /**
     * Obtém todas as missões completadas de um evento por um jogador
     * @param playerId UUID do jogador
     * @param eventType Tipo do evento
     * @return Set com IDs das missões completadas
     */
    public Set<String> getCompletedEventMissions(UUID playerId, EventType eventType) {
        Map<EventType, Set<String>> playerCompletions = completedEventMissions.get(playerId);
        if (playerCompletions == null) {
            return new HashSet<>();
        }

        // Returns the live stored set when it exists, so callers can change saved completions
        // through it.
        return playerCompletions.getOrDefault(eventType, new HashSet<>());
    }

    /**
     * Remove todas as missões completadas de um evento para um jogador
     * @param playerId UUID do jogador
     * @param eventType Tipo do evento
     */
    public void clearCompletedEventMissions(UUID playerId, EventType eventType) {
        Map<EventType, Set<String>> playerCompletions = completedEventMissions.get(playerId);
        if (playerCompletions != null) {
            playerCompletions.remove(eventType);
            // Removes empty player entries so the map does not keep keys with no data.
            if (playerCompletions.isEmpty()) {
                completedEventMissions.remove(playerId);
            }
        }
    }

    /**
     * Verifica se um jogador completou todas as missões de um evento
     * @param playerId UUID do jogador
     * @param eventType Tipo do evento
     * @return true se todas as missões do evento foram completadas
     */
    public boolean hasCompletedAllEventMissions(UUID playerId, EventType eventType) {
        Set<String> allEventMissions = getEventMissions(eventType);
        Set<String> completedMissions = getCompletedEventMissions(playerId, eventType);

        // An event with no missions never counts as completed, so an empty mission list cannot
        // grant completion.
        return !allEventMissions.isEmpty() && completedMissions.containsAll(allEventMissions);
    }

    /**
     * Obtém todos os eventos ativos
     * @return Lista de eventos ativos
     */
    public List<EventType> getActiveEvents() {
        List<EventType> active = new ArrayList<>();
        // Active events are computed from dates and forcing on each call, not read from the
        // activeEvents map.
        for (EventType eventType : EventType.values()) {
            if (isEventActive(eventType)) {
                active.add(eventType);
            }
        }
        return active;
    }

    /**
     * Obtém o EventType baseado no ID do evento
     * @param eventId ID do evento
     * @return EventType ou null se não encontrado
     */
    public EventType getEventTypeById(String eventId) {
        // Only ids registered in activeEvents resolve; a valid id for an inactive or
        // never-registered event gives null.
        return activeEvents.get(eventId);
    }

    /**
     * Obtém todos os eventos que têm missões
     * @return Map com eventId -> Set de missionIds
     */
    public Map<String, Set<String>> getAllEventMissions() {
        // Shallow copy: the outer map is new but the mission sets inside are shared.
        return new HashMap<>(eventMissions);
    }
}
