/*
 * Dagger members injector that fills SqliteConverter.jackson from its provider once the instance
 * exists; the field stays null until injectMembers runs.
 */
package net.weldetra.util.database;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.CustomJackson;

public final class SqliteConverter_MembersInjector implements MembersInjector<SqliteConverter> {
  private final Provider<CustomJackson> jacksonProvider;

  public SqliteConverter_MembersInjector(Provider<CustomJackson> jacksonProvider) {  
    // Checked only when Java assertions are enabled.
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<SqliteConverter> create(Provider<CustomJackson> jacksonProvider) {  
      return new SqliteConverter_MembersInjector(jacksonProvider);
  }

  @Override
  public void injectMembers(SqliteConverter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on each injection; whether that value is shared depends on
    // the provider.
    instance.jackson = jacksonProvider.get();
  }
}
