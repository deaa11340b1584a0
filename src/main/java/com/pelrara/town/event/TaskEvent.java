package com.pelrara.town.event;

import com.pelrara.town.DataBean.TaskEntity;

import java.util.List;

/**
 * The nine daily tasks with today's progress.
 */
public class TaskEvent {
    List<TaskEntity> tasks;

    public TaskEvent(List<TaskEntity> tasks) {
        this.tasks = tasks;
    }

    public List<TaskEntity> getTasks() {
        return tasks;
    }
}
