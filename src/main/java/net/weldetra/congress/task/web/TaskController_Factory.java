/*
 * Factory that builds a TaskController with its no-argument constructor and then fills its
 * injected fields through the given members injector.
 */
package net.weldetra.congress.task.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TaskController_Factory implements Factory<TaskController> {
  private final MembersInjector<TaskController> taskControllerMembersInjector;

  public TaskController_Factory(MembersInjector<TaskController> taskControllerMembersInjector) {  
    assert taskControllerMembersInjector != null;
    this.taskControllerMembersInjector = taskControllerMembersInjector;
  }

  @Override
  public TaskController get() {  
    // Construction comes first and injection second, so the fields are still null inside the
    // constructor and are set only before get returns.
    return MembersInjectors.injectMembers(taskControllerMembersInjector, new TaskController());
  }

  public static Factory<TaskController> create(MembersInjector<TaskController> taskControllerMembersInjector) {  
    return new TaskController_Factory(taskControllerMembersInjector);
  }
}
