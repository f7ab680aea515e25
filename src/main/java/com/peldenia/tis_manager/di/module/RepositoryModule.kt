package com.peldenia.tis_manager.di.module

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Each singleton is built on first retrieval, once per container.
 */
val repoModule = Kodein.Module {

    // Each binding is keyed by its creator's return type, so two creators returning the same type
    // clash unless overriding is allowed.
    bind() with singleton { repoCreator1() }
    bind() with singleton { repoCreator2() }
    bind() with singleton { repoCreator3() }
    bind() with singleton { repoCreator4() }
    bind() with singleton { repoCreator5() }
    bind() with singleton { repoCreator6() }
    bind() with singleton { repoCreator7() }
    bind() with singleton { repoCreator8() }
    bind() with singleton { repoCreator9() }
    bind() with singleton { repoCreator10() }
    bind() with singleton { repoCreator11() }
    bind() with singleton { repoCreator12() }
    bind() with singleton { repoCreator13() }
    bind() with singleton { repoCreator14() }
    bind() with singleton { repoCreator15() }
    bind() with singleton { repoCreator16() }
    bind() with singleton { repoCreator17() }
}
